/*
 * Stores and reads the app's distribution channel string. getChannel reads the Hawk key
 * "KEY_CHANNEL" first, reads a file only when that key is empty, and copies any value it finds
 * back into Hawk. saveChannel and clearChannel update Hawk at once and pass the file write or
 * delete to DelayUtils as a task. The file sits in a fixed shared-storage folder when storage is
 * mounted, and in the app caches otherwise. Its path is cached in the static channelFilePath. The
 * Walle methods read channel data embedded in the installed APK through ChannelReader.
 */
package com.garrilix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.garrilix.base.AppApplication;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.Map;

import unnamed.DelayUtils;

public class ChannelManager {
    private static ChannelManager instance;
    private static final String systemDir = "system";
    private static final String channelDir = "channel";
    private static final String channelFileName = "location";
    /**
     * Null until a read, write or clear resolves it. Reads and clears reuse the cached value,
     * while writeChannelFile recomputes it from the current save directory on every write.
     */
    private static String channelFilePath;
    private static final String logTag = "c";

    private ChannelManager() {
    }

    /**
     * Creates the single shared instance lazily, on the first call.
     */
    public synchronized static ChannelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * When no path has been resolved yet, the shared-storage location is assumed, for example
     * "/sdcard/system/channel/location".
     */
    final void clearChannelFile() {
        if (TextUtils.isEmpty(channelFilePath)) {
            String storageRoot = Environment.getExternalStorageDirectory() + "/";
            channelFilePath = storageRoot + systemDir + File.separator + channelDir + File.separator + channelFileName;
        }
        FileUtil.deleteFile(new File(channelFilePath));
    }

    /**
     * Returns the shared-storage channel folder and creates it if missing. It returns null when
     * storage is not mounted, so getChannelSaveDir falls back to the caches.
     */
    private File getSdChannelDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String storageRoot = Environment.getExternalStorageDirectory() + "/";
            String destDir = storageRoot + systemDir + File.separator + channelDir;
            if (!TextUtils.isEmpty(destDir)) {
                File destDirFile = new File(destDir);
                if (!destDirFile.exists()) {
                    destDirFile.mkdir();
                    LogUtil.logError(logTag, "mkdir ChannelPath");
                }
                return destDirFile;
            }
        }
        LogUtil.logInfo(logTag, "ChannelPath = " + channelFilePath);
        return null;
    }

    /**
     * Returns "" when no directory is available or the file doesn't exist, so getChannel gets an
     * empty channel rather than null.
     */
    private String readChannelFromSdCard() {
        if (TextUtils.isEmpty(channelFilePath)) {
            File saveDir = getChannelSaveDir(AppApplication.getAppContext());
            if (saveDir == null) return "";
            channelFilePath = saveDir.getAbsolutePath() + File.separator + channelFileName;
        }

        if (!FileUtil.isFileExists(channelFilePath)) return "";
        String channel = FileUtil.readFile(channelFilePath);
        LogUtil.logError(logTag, "readChannelFromSdCard channel = " + channel);
        return channel;
    }

    /**
     * An empty value is never put into Hawk here, so when the file is missing the key stays empty
     * and the file is checked again on the next call.
     */
    public String getChannel() {
        String channel = Hawk.get("KEY_CHANNEL", "");
        if (TextUtils.isEmpty(channel)) {
            channel = readChannelFromSdCard();
            if (!TextUtils.isEmpty(channel)) {
                Hawk.put("KEY_CHANNEL", channel);
            }
        }
        LogUtil.logError(logTag, "readChannel channel = " + channel);
        return channel;
    }

    /**
     * Empty channels are ignored. Otherwise Hawk is updated at once, and the file write goes to
     * DelayUtils.execute as a ChannelWriteTask, so getChannel returns the new value from Hawk
     * whatever state the file is in.
     */
    public void saveChannel(String channel) {
        LogUtil.logError(logTag, "channel = " + channel);
        if (TextUtils.isEmpty(channel)) return;

        Hawk.put("KEY_CHANNEL", channel);
        DelayUtils.execute(new ChannelWriteTask(this, channel));
    }

    /*
    获取渠道号存放目录
    */
    private File getChannelSaveDir(@NonNull Context context) {
        File sdSaveDir = getSdChannelDir();
        if (sdSaveDir != null) {
            LogUtil.logError(logTag, "sdSaveDir = " + sdSaveDir.getAbsolutePath());
            return sdSaveDir;
        }

        File externalSaveDir = context.getExternalCacheDir();
        if (externalSaveDir == null) {
            LogUtil.logError(logTag, "CacheDir = " + context.getCacheDir().getAbsolutePath());
            return context.getCacheDir();
        }
        LogUtil.logError(logTag, "externalSaveDir = " + externalSaveDir.getAbsolutePath());
        return externalSaveDir;
    }

    /**
     * Prefers ApplicationInfo.sourceDir and falls back to getPackageResourcePath when no info is
     * returned. If either call throws, the result is null.
     */
    private String getApkPath(Context context) {
        String apkPath = null;
        try {
            //得到apk的信息
            ApplicationInfo info = context.getApplicationInfo();
            Log.e("UserLoginPresenter", "context.getApplicationInfo()===" + info);
            if (info == null) {
                Log.e("UserLoginPresenter", "context.getPackageResourcePath()===" + context.getPackageResourcePath());
                apkPath = context.getPackageResourcePath();
            } else {
                apkPath = info.sourceDir;
            }
        } catch (Throwable ignored) {
        }
        return apkPath;
    }

    /**
     * Hawk is set to "" rather than removed. getChannel treats that as having no channel and falls
     * back to the file.
     */
    public void clearChannel() {
        Hawk.put("KEY_CHANNEL", "");
        DelayUtils.execute(new ChannelCleanTask(this));
        LogUtil.logError(logTag, "clean channel ......");
    }

    /**
     * Writes the channel as the whole file content, with append false, replacing any earlier
     * value. It returns false for an empty channel, when no directory is available, or when the
     * write fails.
     */
    boolean writeChannelFile(String channel) {
        LogUtil.logError(logTag, "channel = " + channel);
        if (TextUtils.isEmpty(channel)) return false;

        File saveDir = getChannelSaveDir(AppApplication.getAppContext());
        if (saveDir == null) return false;

        channelFilePath = saveDir.getAbsolutePath() + File.separator + channelFileName;
        boolean success = FileUtil.writeFileAsString(channelFilePath, channel, false);
        LogUtil.logError(logTag, "writeFileAsString success = " + success);
        return success;
    }

    /**
     * Returns null when getApkPath finds no APK path. Otherwise ChannelReader parses channel info
     * from the package resource path.
     */
    public ChannelInfo getWalleInfo(Context context) {
        String sourceApk = getApkPath(context);
        Log.e("UserLoginPresenter", "apkPath===" + sourceApk);
        if (TextUtils.isEmpty(sourceApk)) {
            return null;
        } else {
            File sourceApkFile = new File(context.getPackageResourcePath());
            return ChannelReader.get(sourceApkFile);
        }
    }

    /**
     * Does the same lookup as getWalleInfo but returns ChannelReader's key-value map, read from
     * the path that getApkPath found.
     */
    public Map<String, String> getWalleInfoMap(Context context) {
        String sourceApk = getApkPath(context);
        Log.e("UserLoginPresenter", "apkPath===" + sourceApk);
        if (TextUtils.isEmpty(sourceApk)) {
            return null;
        } else {
            File sourceApkFile = new File(sourceApk);
            return ChannelReader.getMap(sourceApkFile);
        }
    }

}
