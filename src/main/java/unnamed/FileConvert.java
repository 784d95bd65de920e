/*
 * Turns an OkHttp response into a file on disk. If the target directory or name is missing, it
 * falls back to external storage's download folder and a name taken from the response. The file is
 * created only after a check that it stays inside that directory. The body is then copied in 8 KB
 * chunks. When a progress callback is set, each chunk updates a Progress record, and
 * notifyProgress posts updates to the UI thread.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileConvert implements ResponseCallback<File> {
    
    /**
     * The separators on both sides let it be appended straight to a storage path.
     */
    public static final String DOWNLOAD_SUBDIR = File.separator + "download" + File.separator;

    private String targetDir;
    private String fileName;
    DownloadCallback<File> progressCallback;

    public FileConvert() {
        this(null);
    }

    public FileConvert(String fileName) {
        this(Environment.getExternalStorageDirectory() + DOWNLOAD_SUBDIR, fileName);
    }

    public FileConvert(String targetDir, String fileName) {
        this.targetDir = targetDir;
        this.fileName = fileName;
    }

    public void setProgressCallback(DownloadCallback<File> progressCallback) {
        this.progressCallback = progressCallback;
    }

    final void notifyProgress(final Progress progress) {
        HttpUtils.runOnUiThread(new DownloadProgressRunnable(this, progress));
    }

    @Override
    public File convertResponse(Response value) throws Throwable {

        String url = value.request().url().toString();
        if (TextUtils.isEmpty(targetDir)) {
            targetDir = Environment.getExternalStorageDirectory() + DOWNLOAD_SUBDIR;
        }

        // The derived name is kept in the field, so a reused instance writes later responses under
        // the same name.
        if (TextUtils.isEmpty(fileName)) {
            fileName = HttpUtils.getNetFileName(value, url);
        }

        // get file info
        File dir = new File(targetDir);
        IoUtils.createFolder(dir);
        File file = new File(dir, fileName);
        // Canonical paths resolve segments such as "..". A name like "../x.apk" therefore resolves
        // outside the directory and is rejected before any file is created.
        if (!isInsideDir(dir, file)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        IoUtils.createNewFile(file);

        // copy file
        final int IO_BUFFER_SIZE = 8 * 1024;
        InputStream is = null;
        byte[] buf = new byte[IO_BUFFER_SIZE];
        int len;
        FileOutputStream os = null;

        try {
            ResponseBody body = value.body();
            // By this point the empty file has already been created, and it is left in place.
            if (body == null) return null;
            is = body.byteStream();

            Progress progress = new Progress();
            progress.totalSize = body.contentLength();
            progress.fileName = fileName;
            progress.filePath = file.getAbsolutePath();
            progress.status = Progress.LOADING;
            progress.url = url;
            progress.tag = url;

            os = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                if (progressCallback != null) {
                    // 回调下载进度
                    Progress.changeProgress(progress, len, new DownloadProgressAction(this));
                }
            }
            os.flush();
        } finally {
            // Both streams are closed even when the copy throws.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
        }
        return file;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The trailing separator stops a sibling such as /sd/download2 from matching the base
        // /sd/download.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }
}
