/*
 * File helpers for recursive delete, an existence check, and whole-file UTF-8 reads and writes.
 * The read and write methods log errors and return "" or false instead of throwing.
 */
package com.garrilix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 删除文件或目录（连同其内容）
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so a file skips the loop. A directory's children
        // are deleted first because a non-empty directory can't be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The result of delete is ignored, so a file that can't be removed simply stays.
        file.delete();
    }

    public static boolean isFileExists(String path) {
        // True only for an existing regular file; a directory gives false.
        return path != null && new File(path).isFile();
    }

    /**
     * 按UTF-8读出整个文件，失败时返回空串
     */
    public static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // The buffer is sized to the file's length, and the loop fills it because a single
            // read may return fewer bytes.
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    // Stops early if the file ends sooner than expected; only the bytes actually
                    // read are decoded.
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (Exception e) {
            LogUtil.logError("FileUtil", "readFile " + path + " : " + e.getMessage());
            return "";
        }
    }

    /**
     * 按UTF-8写入（append为true时追加），成功返回true
     */
    public static boolean writeFileAsString(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Creates missing parent directories first, otherwise FileOutputStream would fail with
        // FileNotFoundException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // When append is false an existing file is truncated; when true the content is added to
        // its end.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            LogUtil.logError("FileUtil", "writeFile " + path + " : " + e.getMessage());
            return false;
        }
    }
}
