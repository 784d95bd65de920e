/*
 * Thin wrappers around a private SharedPreferences file named by prefName. read returns one string
 * or the given default, and write puts every map entry through a single editor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Reads and writes strings in a named SharedPreferences file.
 */
class StorageUtil {
    static String read(Context context, String prefName, String key, String defaultValue) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    static void write(Context context, String prefName, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply updates memory at once and writes to disk in the background, so write returns
        // before the file is saved.
        editor.apply();
    }
}
