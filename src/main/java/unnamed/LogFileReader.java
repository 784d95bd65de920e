/*
 * Joins dir and fileName into one path and hands that path to FileUtil.readFile for the text.
 */
package unnamed;

import com.garrilix.utils.FileUtil;

import java.io.File;

/**
 * Reads a log file as UTF-8 text; "" when it cannot.
 */
class LogFileReader {

    static String readFile(String dir, String fileName) {
        return FileUtil.readFile(new File(dir, fileName).getPath());
    }
}
