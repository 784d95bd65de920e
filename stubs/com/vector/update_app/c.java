// Stand-in for update_app's silent callback (com.vector.update_app.c, the SilenceUpdateCallback):
// for a new version it first downloads the apk into the target path (or reuses a complete earlier
// download whose MD5 matches), then calls a(bean, manager, file).
package com.vector.update_app;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public abstract class c extends i {
    protected abstract void a(UpdateAppBean updateApp, h manager, File file);

    @Override
    protected final void a(final UpdateAppBean updateApp, final h manager) {
        File file = manager.apkFile();
        if (file.isFile() && md5Matches(file, updateApp.getNewMd5())) {
            a(updateApp, manager, file);
            return;
        }
        manager.download(new HttpManager.FileCallback() {
            @Override
            public void onProgress(float progress, long totalSize) {
            }

            @Override
            public void onResponse(File downloaded) {
                a(updateApp, manager, downloaded);
            }

            @Override
            public void onError(String error) {
                a(error);
            }
        });
    }

    private static boolean md5Matches(File file, String md5) {
        if (md5 == null || md5.isEmpty()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte x : digest.digest()) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }
}
