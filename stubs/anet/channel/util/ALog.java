// Stand-in for Alibaba's network library's logger (anet.channel.util.ALog): e(tag, message,
// sequence, key, value, ...) writes one error line.
package anet.channel.util;

import android.util.Log;

public class ALog {
    public static void e(String tag, String message, String seq, Object... keyValues) {
        StringBuilder line = new StringBuilder("[seq:").append(seq).append("] ").append(message);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.e(tag, line.toString());
    }
}
