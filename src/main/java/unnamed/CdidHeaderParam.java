/*
 * Adds a cdid field to a record header JSON object when a non-empty value can be derived from the
 * device info's cdid source.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CdidHeaderParam extends JsonInfoProvider {

    private final DeviceInfo mDeviceInfo;

    CdidHeaderParam(final Context ctx, final DeviceInfo deviceInfo) {
        super(true, false);
        mDeviceInfo = deviceInfo;
    }

    @Override
    protected boolean fillInfo(final JSONObject recordHeader) throws JSONException {
        // TextUtils.isEmpty treats both null and "" as empty; in either case the header is left
        // untouched and false is returned.
        final String cdid = com.bytedance.embed_device_register.b.a(mDeviceInfo.getCdidSource());
        if (!TextUtils.isEmpty(cdid)) {
            recordHeader.put("cdid", cdid);
            return true;
        }
        return false;
    }
}
