package unnamed;

import java.io.File;

import okhttp3.Response;

/**
 * This is a file http download
 */
public abstract class FileDownloadCallback extends BaseHttpCallback<File> {
    private FileConvert downloader;

    public FileDownloadCallback() {
        this(null);
    }

    public FileDownloadCallback(String fileName) {
        this(null, fileName);
    }

    /**
     * Every constructor ends here, so each instance owns one FileConvert that reports progress
     * through this callback.
     */
    public FileDownloadCallback(String folderName, String fileName) {
        downloader = new FileConvert(folderName, fileName); //body转化为文件对象
        downloader.setProgressCallback(this); //将本次的被观察者传递给文件的下载器便于其发送过程信息
    }

    @Override
    public File parseResponse(Response res) throws Throwable {
        File file;
        try {
            file = downloader.convertResponse(res);
        } finally {
            // Closed once conversion ends, so the body stays open while it is read.
            res.close();
        }
        return file;
    }
}
