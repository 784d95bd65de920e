/*
 * Extracts a task name and a virtual flag from an action string by plain substring searches.
 */
package com.garrilix.dispatch;

import android.text.TextUtils;

import com.garrilix.utils.LogUtil;

public class DispatchTaskParser {

    public static String parseTaskName(String action) {
        String taskName = DispatchConstants.PAY;
        if (!TextUtils.isEmpty(action)) {
            int sourceLength = action.length();
            int index = action.lastIndexOf(DispatchConstants.TASK_PREFIX);
            // index > 0 rules out a prefix at position 0, so "task=x" keeps PAY while "a?task=x"
            // gives index 2 and substring(7) = "x". An empty suffix also keeps PAY.
            if (index > 0) {
                if ((index + DispatchConstants.TASK_PREFIX.length()) < sourceLength) {
                    taskName = action.substring(index + DispatchConstants.TASK_PREFIX.length());
                }
            }
            LogUtil.logInfo("AppDispatch", "index = " + index + " taskName = " + taskName);
        }
        return taskName;
    }


    public static boolean containsVirtual(String action) {
        if (TextUtils.isEmpty(action)) return false;

        // Matches "virtual" anywhere in the string, case-sensitively.
        return action.contains(DispatchConstants.VIRTUAL);
    }

}
