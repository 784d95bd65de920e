/*
 * Finds where downloaded and update APKs are stored, turns partial download URLs into full ones,
 * hashes files with MD5 and hands an APK to the system installer. Each directory lookup tries a
 * fixed folder on shared external storage first, then the app's external cache, then its internal
 * cache. The shared-storage folder is used only below Android Q and only when media is mounted. As
 * a side effect, the lookups record the shared-storage path in the public static fields.
 * verifyAndInstallApk joins these steps: it checks the update file's MD5 against
 * AppUpdatePresenter.newApkMd5, then installs the file or deletes it.
 */
package com.garrilix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.garrilix.base.AppApplication;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import unnamed.AppUpdatePresenter;

public class ApkFileUtil {

    private static final String locationDir = "location";
    private static final String downloadApkDir = "downloadApk";
    private static final String updateApkDir = "updateApk";
    /**
     * Set by getExternalDownloadDir whenever shared storage is usable. It stays null until then,
     * and always stays null on Android Q and later.
     */
    public static String apkDownloadPath;
    /**
     * Set in the same way by getExternalUpdateDir.
     */
    public static String updateApkPath;
    private static final String logTag = "aa";

    /*
        获取下载Apk存放目录
     */
    public static File getDownloadDir(@NonNull Context context) {
        // Tries the shared-storage download folder first, then the external cache, which is null
        // when no external storage is available, and finally the internal cache.
        File sdSaveDir = getExternalDownloadDir();
        if (sdSaveDir != null) {
            return sdSaveDir;
        }

        File externalSaveDir = context.getExternalCacheDir();
        if (externalSaveDir == null) {
            return context.getCacheDir();
        }
        return externalSaveDir;
    }

    /*
        获取更新Apk存放目录
     */
    public static File getUpdateDir(@NonNull Context context) {
        // Uses the same fallback chain as getDownloadDir but with the update folder. Without
        // shared storage, downloads and updates therefore end up in the same cache directory.
        File sdSaveDir = getExternalUpdateDir();
        if (sdSaveDir != null) {
            return sdSaveDir;
        }

        File externalSaveDir = context.getExternalCacheDir();
        if (externalSaveDir == null) {
            return context.getCacheDir();
        }
        return externalSaveDir;
    }

    /**
     * 将url转为http url，防止url以//开头、/开头等导致下载失败
     *
     * @param pUrl url
     * @return http url
     */
    public static String toHttpUrl(String pUrl) {
        if (!TextUtils.isEmpty(pUrl)) {
            if (!pUrl.startsWith("http://") && !pUrl.startsWith("https://")) {
                if (pUrl.startsWith("://")) {
                    pUrl = "http" + pUrl;
                } else if (pUrl.startsWith("//")) {
                    pUrl = "http:" + pUrl;
                } else if (pUrl.startsWith("/")) {
                    // Dropping the leading slash keeps the base's trailing slash from doubling, so
                    // "/a.apk" and "a.apk" give the same URL.
                    pUrl = "http://files.example/" + pUrl.substring(1);
                } else {
                    pUrl = "http://files.example/" + pUrl;
                }
            }
            return pUrl;
        } else {
            return "";
        }
    }

    /**
     * Streams the file in 1 KB chunks into an MD5 digest and returns 32 uppercase hex characters.
     * A missing or unreadable file gives "00", which never equals a 32-character digest, so
     * verifyAndInstallApk treats it as a mismatch.
     */
    public static String getFileMd5(String filePath) {
        String md5 = "00";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int len = 0;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // read returns -1 only at end of file. Zero-length reads are skipped by the len > 0
            // check rather than ending the loop.
            while (len != -1) {
                len = fis.read(buffer);
                if (len > 0) {
                    digest.update(buffer, 0, len);
                }
            }
            md5 = bytesToHex(digest.digest());
        } catch (Exception e) {
            md5 = "00";
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                Log.e(logTag, "file to md5 failed", e);
            }
        }
        return md5;
    }

    /**
     * Returns the shared-storage update folder, creating it if absent. It returns null when the
     * folder can't be used, which makes getUpdateDir fall back to the caches.
     */
    public static File getExternalUpdateDir() {
        // From Android Q on, the shared-storage folder is never used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return null;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String storageRoot = Environment.getExternalStorageDirectory() + "/";
            // For example, a storage root of "/sdcard/" gives "/sdcard/location/updateApk".
            updateApkPath = storageRoot + locationDir + File.separator + updateApkDir;

            if (!TextUtils.isEmpty(updateApkPath)) {
                File destDirFile = new File(updateApkPath);
                if (!destDirFile.exists()) {
                    destDirFile.mkdirs();
                }
                return destDirFile;
            }
        }
        // Reached only when storage is not mounted. updateApkPath keeps whatever value an earlier
        // call left in it.
        LogUtil.logInfo("XDownloadUtil", "mUpdateApkPath = " + updateApkPath);
        return null;
    }

    /**
     * Returns true only after a file whose hash matches has been passed to the installer. It
     * returns false when the file is missing or its hash differs, and a mismatching file is
     * deleted. AppUpdatePresenter.currentPath and newApkMd5 must be set first. newApkMd5 is
     * upper-cased in place because getFileMd5 returns uppercase hex.
     */
    public static boolean verifyAndInstallApk() {
        File apkSaveDir = getUpdateDir(AppApplication.getAppContext());

        String apkPath = "";
        if (apkSaveDir != null) {
            apkPath = apkSaveDir.getAbsolutePath() + File.separator + AppUpdatePresenter.currentPath;
        }
        if (TextUtils.isEmpty(apkPath)) {
            return false;
        }

        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            String md5 = getFileMd5(apkFile.getAbsolutePath());
            AppUpdatePresenter.newApkMd5 = AppUpdatePresenter.newApkMd5.toUpperCase();
            LogUtil.logInfo("XDownloadUtil", "md5 = " + md5 + " mNewApkMd5 = " + AppUpdatePresenter.newApkMd5);
            if (AppUpdatePresenter.newApkMd5.equals(md5)) {
                installApkFile(AppApplication.getAppContext(), apkFile.getAbsolutePath());
                return true;
            } else {
                FileUtil.deleteFile(apkFile);
                return false;
            }
        }
        return false;
    }

    /**
     * The authority is the package name plus ".apkfileprovider" and must match a FileProvider
     * declared for this package. getUriForFile throws IllegalArgumentException when the file lies
     * outside that provider's configured paths.
     */
    private static Uri getFileProviderUri(Context context, File file) {
        String authority = context.getPackageName() + ".apkfileprovider";
        return FileProvider.getUriForFile(context, authority, file);
    }

    /**
     * Returns the text after the last File.separator, so "dir/sub/app.apk" gives "app.apk". A
     * string with no separator comes back unchanged, and null or empty input is returned as given.
     */
    public static String getFileName(String str) {
        if (TextUtils.isEmpty(str))
            return str;

        int lastIndex = str.lastIndexOf(File.separator);
        if (lastIndex != -1) {
            str = str.substring(lastIndex + 1);
        }
        return str;
    }

    /**
     * Each signed byte is shifted into the range 0–255 and padded to two digits: byte -1 becomes
     * 255, written "ff", and byte 10 becomes "0a". The result is upper-cased at the end, giving
     * "FF0A" here.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toString(digital, 16));
        }
        return md5str.toString().toUpperCase();
    }

    /**
     * Follows the same Android Q cutoff and mount check as getExternalUpdateDir, but for the
     * download folder and apkDownloadPath.
     */
    public static File getExternalDownloadDir() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return null;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String storageRoot = Environment.getExternalStorageDirectory() + "/";
            apkDownloadPath = storageRoot + locationDir + File.separator + downloadApkDir;

            if (!TextUtils.isEmpty(apkDownloadPath)) {
                File destDirFile = new File(apkDownloadPath);
                if (!destDirFile.exists()) {
                    destDirFile.mkdirs();
                }
                return destDirFile;
            }
        }
        LogUtil.logInfo("XDownloadUtil", "ApkDownloadPath = " + apkDownloadPath);
        return null;
    }

    /**
     * Does nothing when the context is null, the path is empty or the file is missing. Otherwise
     * it opens the same install prompt as installApkFile.
     */
    public static void installApkFileWithType(Context context, String apkPath, String fileName, int versionCode) {
        if (context == null || TextUtils.isEmpty(apkPath)) return;
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return;
        }
        Intent promptInstall = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets the prompt start from a non-Activity context such as the
        // application context. setFlags replaces all flags, so it has to run before
        // setApkIntentData adds the URI grant flags.
        promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setApkIntentData(context, promptInstall, "application/vnd.android.package-archive", apkFile, true);
        context.startActivity(promptInstall);
    }

    /**
     * On Android N and later, the installer gets a content URI plus a read grant, and a write
     * grant when asked, so it can open a file it has no direct access to. Older versions receive a
     * plain file URI, which needs no grant.
     */
    private static void setApkIntentData(Context context, Intent promptInstall, String mimeType, File apkFile, boolean grantWrite) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (grantWrite)
                promptInstall.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            promptInstall.setDataAndType(getInstallUri(context, apkFile), mimeType);
        } else {
            promptInstall.setDataAndType(getInstallUri(context, apkFile), mimeType);
        }
    }

    /*
        创建 Uri（兼容7.0以上版本）
     */
    private static Uri getInstallUri(Context context, File apkFile) {
        // Android N and later refuse file URIs in intents that leave the app, so on those versions
        // a FileProvider content URI is built instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getFileProviderUri(context, apkFile);
        } else {
            return Uri.fromFile(apkFile);
        }
    }

    /**
     * verifyAndInstallApk calls this. It returns quietly when the context is null, the path is
     * empty or the file is gone. Otherwise it starts the package installer with the APK MIME type.
     */
    public static void installApkFile(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) return;
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return;
        }
        Intent promptInstall = new Intent(Intent.ACTION_VIEW);
        promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setApkIntentData(context, promptInstall, "application/vnd.android.package-archive", apkFile, true);
        context.startActivity(promptInstall);
    }
}
