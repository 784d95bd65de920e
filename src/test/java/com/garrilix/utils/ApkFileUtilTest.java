/*
 * Checks that verifyAndInstallApk compares the MD5 of the file named by
 * AppUpdatePresenter.currentPath in the update directory against AppUpdatePresenter.newApkMd5. On
 * a match it installs through the file provider; otherwise it deletes the file and starts nothing.
 * Both statics must be set before the call. A third test pretends to run on Android 9 with
 * external storage mounted, so that the external update and download directories are created along
 * with their parent.
 */
package com.garrilix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.garrilix.location.TestServer;

import unnamed.AppUpdatePresenter;

@RunWith(RobolectricTestRunner.class)
public class ApkFileUtilTest {

    /**
     * Clears the file provider's cached roots so that they are built afresh for this test's
     * directories.
     */
    private File downloadedApk(byte[] content) throws IOException {
        TestServer.forgetFileProviderRoots();
        File dir = ApkFileUtil.getUpdateDir(RuntimeEnvironment.getApplication());
        // currentPath holds only the file name; the file is written into the update directory,
        // where verifyAndInstallApk looks for it.
        AppUpdatePresenter.currentPath = "update.apk";
        File apk = new File(dir, "update.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(content);
        }
        return apk;
    }

    @Test
    public void anApkWhoseMd5MatchesIsInstalledThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] content = "apk bytes".getBytes("UTF-8");
        downloadedApk(content);
        // %032x keeps leading zeros, so a digest that starts with a zero byte still gives 32 hex
        // digits, in the lowercase form the check compares against.
        AppUpdatePresenter.newApkMd5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content))).toLowerCase();

        assertTrue(ApkFileUtil.verifyAndInstallApk());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent must carry the APK MIME type and a content URI from the app's apk file
        // provider authority.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.garrilix.location.apkfileprovider", install.getData().getAuthority());
    }

    @Test
    public void anApkWithAnotherMd5IsDeletedAndNotInstalled() throws Exception {
        File apk = downloadedApk("tampered".getBytes("UTF-8"));
        // Any 32-digit hex value that differs from the file's real digest makes the check fail.
        AppUpdatePresenter.newApkMd5 = "0123456789abcdef0123456789abcdef";

        assertFalse(ApkFileUtil.verifyAndInstallApk());
        assertFalse(apk.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // getFileName keeps the text after the last slash.
        assertEquals("a.apk", ApkFileUtil.getFileName("/x/y/a.apk"));
    }

    @Test
    public void beforeAndroid10TheApkDirectoriesAreMadeWithTheirParent() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // SDK_INT is changed by reflection; the finally block sets it back to VANILLA_ICE_CREAM
        // even if an assertion fails, so later tests are not left on P.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            File updateDir = ApkFileUtil.getExternalUpdateDir();
            assertTrue(updateDir.isDirectory());
            // Deleting the directory and then its parent proves the parent was created for it;
            // delete fails on a non-empty directory.
            assertTrue(updateDir.delete() && updateDir.getParentFile().delete());
            assertTrue(ApkFileUtil.getExternalDownloadDir().isDirectory());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }
}
