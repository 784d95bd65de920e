/*
 * Stores string values under a key in storage named by prefName: saveValue encrypts with
 * CryptoUtil under CryptoUtil.getKey() and writes through StorageUtil, and loadValue reads and
 * decrypts. Both lock on the class, so a load and a save never interleave. Null context, empty
 * names and any thrown error give null from a load and no write from a save.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SecureStore {
    public static String loadValue(Context context, String prefName, String key) {
        String retMsg = null;
        synchronized (SecureStore.class) {
            if (context != null && !TextUtils.isEmpty(prefName) && !TextUtils.isEmpty(key)) {
                try {
                    // A missing entry reads as the empty default and returns null without
                    // decrypting.
                    String value = StorageUtil.read(context, prefName, key, "");
                    if (TextUtils.isEmpty(value)) {
                        return null;
                    }
                    retMsg = CryptoUtil.decrypt(CryptoUtil.getKey(), value);
                } catch (Throwable t) {
                }
                // retMsg is still null here if decryption threw.
                return retMsg;
            }
            return null;
        }
    }

    public static void saveValue(Context context, String prefName, String key, String value) {
        synchronized (SecureStore.class) {
            if (!TextUtils.isEmpty(prefName) && !TextUtils.isEmpty(key) && context != null) {
                try {
                    String encrypt = CryptoUtil.encrypt(CryptoUtil.getKey(), value);
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put(key, encrypt);
                    StorageUtil.write(context, prefName, hashMap);
                } catch (Throwable th) {
                }
            }
        }
    }
}
