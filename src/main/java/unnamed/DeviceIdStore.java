package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Stores the device ID in shared preferences.
 */
public final class DeviceIdStore {
  private SharedPreferences prefs;
  public DeviceIdStore(Context context) {
    prefs = context.getSharedPreferences("npth", Context.MODE_PRIVATE);
  }

  public void saveDeviceId(String deviceId) {
    prefs.edit().putString("device_id", deviceId).apply();
  }

  public String getDeviceId() {
    // prefer the ID provided by the crash library.
    String deviceId = com.bytedance.tea.crash.h.a().e();
    // Empty or "0" counts as missing; the local fallback also returns "0" when nothing was saved.
    if (!TextUtils.isEmpty(deviceId) && !"0".equals(deviceId)) {
      return deviceId;
    }

    // read from local storage.
    return prefs.getString("device_id", "0");
  }
}
