/*
 * Drives a three-step activity-result flow. openAlbum or openCamera starts a picker, and
 * handleResult then starts the system crop on the picked or captured image. A later handleResult
 * for the crop request reports the written file. The caller must forward every onActivityResult to
 * handleResult. The camera and crop outputs go to fixed file names in the external cache
 * directory, so each new pick overwrites the last.
 */
package com.garrilix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Picks a picture from the album or the camera and crops it square; the crop is written to a file
 * in the external cache and its file: uri is handed to the PhotoCallback.
 */
public class PhotoHelper {
    /**
     * Request codes that handleResult uses to tell the three steps apart; they must not clash with
     * the host activity's own codes.
     */
    public static final int REQUEST_ALBUM = 10015;
    public static final int REQUEST_CAMERA = 10016;
    public static final int REQUEST_CROP = 10017;

    public interface PhotoCallback {
        void handleCropResult(Uri result, int requestCode);

        void handleCropError(Intent data);
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static void openCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to the FileProvider uri of avatar_camera.jpg. handleResult rebuilds
        // the same uri, because nothing is stored between the two calls.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri(activity));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void handleResult(int requestCode, int resultCode, Intent data, Activity activity, PhotoCallback callback) {
        // A cancel or failure at any step ends the flow silently, without calling the callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            crop(activity, data.getData(), data, callback);
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera's result intent is not read; the image is taken from the file the camera
            // was told to write.
            crop(activity, cameraUri(activity), data, callback);
        } else if (requestCode == REQUEST_CROP) {
            File file = cropFile(activity);
            // A missing or empty crop file counts as an error, since length is 0 in both cases.
            if (file.length() > 0) {
                callback.handleCropResult(Uri.fromFile(file), requestCode);
            } else {
                callback.handleCropError(data);
            }
        }
    }

    private static void crop(Activity activity, Uri source, Intent data, PhotoCallback callback) {
        File file = cropFile(activity);
        // Deleting the old crop first means the length check in handleResult sees only this crop's
        // output.
        file.delete();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // Read permission lets the cropper open a content: uri from the album or from the
        // FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Asks for a 1:1 aspect and 300×300 output. With return-data false, the cropper writes to
        // EXTRA_OUTPUT instead of putting the bitmap in the result intent.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", "JPEG");
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the crop action, the callback gets the original result
            // intent.
            callback.handleCropError(data);
        }
    }

    private static Uri cameraUri(Activity activity) {
        File file = new File(activity.getExternalCacheDir(), "avatar_camera.jpg");
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
        // authority covers the cache path.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".apkfileprovider", file);
    }

    private static File cropFile(Activity activity) {
        return new File(activity.getExternalCacheDir(), "avatar_crop.jpg");
    }
}
