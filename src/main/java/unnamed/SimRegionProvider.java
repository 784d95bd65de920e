/*
 * Puts the SIM's country code under "sim_region" in a JSON object, read from the TelephonyManager
 * of the held context.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

class SimRegionProvider extends JsonInfoProvider {
    private final Context context;

    SimRegionProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean fillInfo(JSONObject jsonObject) throws JSONException {
        // getSimCountryIso() gives an empty string when no country is available.
        JsonUtil.put(jsonObject, "sim_region", ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso());
        // Reports success whatever the value, including an empty code.
        return true;
    }
}
