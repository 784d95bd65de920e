/*
 * Adds a "sig_hash" entry to a JSON object, computed from the first signing signature of the app's
 * own package. The method reports true even when no value could be produced; in that case the key
 * is simply left out.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.json.JSONException;
import org.json.JSONObject;

class SignatureHashProvider extends JsonInfoProvider {

    private final Context context;

    SignatureHashProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean fillInfo(JSONObject json) throws JSONException {
        String sigHash = null;
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_SIGNATURES is what fills packageInfo.signatures; if the lookup throws, the
            // exception goes to the error call below and packageInfo stays null.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            com.bytedance.embedapplog.util.h.a(e);
        }

        if (packageInfo != null) {
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is used; a null or empty array, or a null first entry,
                // leaves sigHash null.
                Signature signature = signatures[0];
                if (signature != null) {
                    sigHash = com.bytedance.embedapplog.util.b.b(signature.toByteArray());
                }
            }
        }

        if (sigHash != null) {
            json.put("sig_hash", sigHash);
        }
        return true;
    }
}
