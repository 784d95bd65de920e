package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class IoUtils {

  /**
   * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException ignored) {
    }
  }

    public static void setFileMode(String path, int mode) {
        // Goes through reflection on android.os.FileUtils.setPermissions, passing path, mode and
        // two -1 arguments (owner and group unchanged).
        ReflectUtils.invoke("android.os.FileUtils", "setPermissions", new Object[]{path, mode, -1, -1});
    }

    public static void closeZipQuietly(ZipFile entryFile) {
        // A null ZipFile is ignored, the same way closeQuietly ignores a null Closeable.
        if (entryFile == null) {
            return;
        }
        try {
            entryFile.close();
        } catch (IOException ignored) {
        }
    }

    public static boolean createFolder(File folder) {
        // A plain file in the way is replaced by the folder.
        if (folder.isFile()) {
            folder.delete();
        }
        return folder.isDirectory() || folder.mkdirs();
    }

    public static boolean createNewFile(File file) throws IOException {
        // An existing file is replaced by an empty one.
        if (file.exists()) {
            file.delete();
        }
        return file.createNewFile();
    }

    public static boolean makeDirectories(String path) {
        // Also returns false when the directory already exists, not only when creation fails.
        return new File(path).mkdirs();
    }
}
