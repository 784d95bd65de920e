/*
 * Runs UriPathUtil.getFilePath under Robolectric against three kinds of Uri. A file Uri gives back
 * its path as is. A content Uri whose provider answers with one path row gives that path. Uris for
 * which no path can be found yield null. The provider test also checks that the cursor getFilePath
 * opened is closed afterwards.
 */
package com.garrilix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.garrilix.mvp.view.activity.FriendsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriPathUtilTest {

    @Test
    public void aFileUriGivesItsPathAndAnUnknownContentUriNothing() {
        assertEquals("/sdcard/a.jpg", UriPathUtil.getFilePath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/a.jpg")));
        assertNull(UriPathUtil.getFilePath(RuntimeEnvironment.getApplication(), Uri.parse("content://nobody/images/1")));
    }

    /** A documents' provider whose one row holds a file path. */
    public static class FilesProvider extends FriendsTest.Contacts {
        /**
         * Static so the test can reach the last cursor handed out and check that getFilePath
         * closed it.
         */
        static MatrixCursor cursor;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns come from the caller's projection, so the single value lands in whatever
            // column getFilePath asked for.
            cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/b.jpg"});
            return cursor;
        }
    }

    @Test
    public void aFoundPathClosesItsCursorAndADownloadWithATextIdGivesNothing() {
        // Registers the provider under the files.test authority, which the Uri below uses.
        Robolectric.setupContentProvider(FilesProvider.class, "files.test");
        assertEquals("/sdcard/b.jpg", UriPathUtil.getFilePath(RuntimeEnvironment.getApplication(), Uri.parse("content://files.test/b")));
        assertTrue(FilesProvider.cursor.isClosed());

        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        // Makes the downloads documents authority resolve as a documents provider in the shadow
        // package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        // The percent-encoded id reads msf:12, which is not a plain number, and no path comes back
        // for it.
        assertNull(UriPathUtil.getFilePath(RuntimeEnvironment.getApplication(), Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A12")));
    }
}
