/*
 * Deletes older log files from one directory. Names are sorted, so names of the form yyyyMMdd.log
 * run from oldest to newest. Today's log is always kept. The newest older log is read, wrapped as
 * JSON and passed to uploadCallback.isValid, and it is kept when that check returns false.
 * deleteOldLogs is synchronized, and cleanInBackground runs it on a new thread through
 * SafeRunnable.
 */
package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogFileCleaner {
    private File logDirectory = null;
    private RequestExecutor uploadCallback = null;

    public LogFileCleaner(String logDirectory, RequestExecutor callback) {
        this.logDirectory = new File(logDirectory);
        uploadCallback = callback;
    }

    /**
     * Returns an empty string if building the JSON throws, so the caller still gets a value to
     * check.
     */
    private static String buildErrorJson(String content) {
        JSONObject json = new JSONObject();

        try {
            json.put("type", "id");
            json.put("error", content);
        } catch (Exception e) {
            return "";
        }

        return json.toString();
    }

    final synchronized void deleteOldLogs() throws JSONException {
        if (logDirectory == null) {
            return;
        }
        if (!logDirectory.exists() || !logDirectory.isDirectory()) {
            return;
        }

        String[] logList = logDirectory.list();
        if (logList.length == 0) {
            return;
        }

        List<String> list = new ArrayList<>();
        for (String aLogList : logList) {
            list.add(aLogList);
        }
        Collections.sort(list);

        //不删除今天的日志
        String newestLogName = list.get(list.size() - 1);
        // size counts how many entries from the start of the sorted list will be deleted. It
        // starts at all of them.
        int size = list.size();
        Date curDate = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        if (newestLogName.equals(sdf.format(curDate) + ".log")) {
            // When today's log is the only file, nothing is deleted.
            if (list.size() < 2) {
                return;
            }
            newestLogName = list.get(list.size() - 2);
            size--;
        }

        String errorJson = LogFileCleaner.buildErrorJson(LogFileReader.readFile(logDirectory.getAbsolutePath(), newestLogName));
        //结果为否时保留该日志文件
        if (!uploadCallback.isValid(errorJson)) {
            size--;
        }

        // Only the first size names are deleted, so the spared files at the end of the list are
        // never reached.
        for (int i = 0; i < size; ++i) {
            String filePath = list.get(i);
            File file = new File(logDirectory, filePath);
            file.delete();
        }
    }

    public final void cleanInBackground() {
        new Thread(new SafeRunnable(this)).start();
    }
}
