/*
 * Turns a content, document or file Uri into a filesystem path by reading the MediaStore DATA
 * column through the content resolver. From KitKat on, document URIs from the media and downloads
 * providers are first mapped to their underlying table row. Earlier versions query the Uri
 * directly. A Uri that can't be resolved gives null, and so does a failed query.
 */
package com.garrilix.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

public class UriPathUtil {

    public static String getFilePath(final Context context, final Uri uri) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
            return getDocumentPath(context, uri);
        } else {
            return getFilePathLegacy(context, uri);
        }
    }

    @SuppressLint("NewApi")
    private static String getDocumentPath(final Context context, final Uri uri) {
        String selection = null;
        String[] selectionArgs = null;

        String result = null;

        // Only the media and downloads document providers are handled. Document URIs from any
        // other provider leave the result null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uri)) {
                // Document ids look like "video:42". The part before ':' picks the Video or Audio
                // table, or Images by default, and the part after it is the row _ID.
                final String[] split = docId.split(":");
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = MediaStore.Images.Media._ID + "=?";
                selectionArgs = new String[]{split[1]};
                result = queryDataColumn(context, contentUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri) && TextUtils.isDigitsOnly(docId)) {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                result = queryDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content URIs are queried as they are, with no selection.
            result = queryDataColumn(context, uri, selection, selectionArgs);
        } else if ("file".equals(uri.getScheme())) {
            result = uri.getPath();
        }

        return result;
    }

    private static String getFilePathLegacy(Context context, Uri pathUrl) {
        return queryDataColumn(context, pathUrl, null, null);
    }

    /**
     * Reads the DATA column of the first row. A null cursor, no rows, a missing column or any
     * exception gives null, and the cursor is closed in every case.
     */
    private static String queryDataColumn(Context context, Uri pathUrl, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String result = null;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        try {
            cursor = context.getContentResolver().query(pathUrl, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                result = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
