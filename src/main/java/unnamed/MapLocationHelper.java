/*
 * Wraps one AMapLocationClient with a listener of its own that records the city of each good fix,
 * logs failed ones and forwards every fix to the optional caller listener. The interval is fixed
 * whenever the option is applied, so a change of isHighFrequencyMode takes effect only at the next
 * fix, when onLocationChanged compares the applied mode with the current one and applies the
 * option again.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garrilix.utils.LogUtil;

/**
 * Keeps a location client running for the whole process: every fix updates cityName (read by the
 * request parameters). The interval is short while the app is in the background
 * (isHighFrequencyMode, set by the activity tracker) and long in the foreground.
 */
public class MapLocationHelper implements AMapLocationListener {
    private static final long HIGH_FREQUENCY_INTERVAL = 2000L;
    private static final long NORMAL_INTERVAL = 10000L;

    /**
     * Written from other threads and read here on every fix, hence volatile.
     */
    public static volatile boolean isHighFrequencyMode;
    public static volatile String cityName;

    private final AMapLocationClient client;
    private final AMapLocationListener listener;
    /**
     * The mode the client's option was last built with; applyOption records it before setting the
     * option.
     */
    private boolean clientHighFrequency;

    public MapLocationHelper(Context context, AMapLocationListener listener) {
        this.listener = listener;
        client = new AMapLocationClient(context);
        client.setLocationListener(this);
    }

    public void startLocation() {
        applyOption();
        client.startLocation();
    }

    private void applyOption() {
        clientHighFrequency = isHighFrequencyMode;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Either 2 s or 10 s between fixes.
        option.setInterval(clientHighFrequency ? HIGH_FREQUENCY_INTERVAL : NORMAL_INTERVAL);
        client.setLocationOption(option);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            // A failed fix leaves the previous city in place.
            cityName = location.getCity();
        } else if (location != null) {
            LogUtil.logError("MapLocationHelper", "location error " + location.getErrorCode() + ": " + location.getErrorInfo());
        }
        // The mode may have changed since the last fix: the next interval follows it.
        if (clientHighFrequency != isHighFrequencyMode) {
            // For example, if the mode switched to high after a 10 s fix, this fix rebuilds the
            // option with the 2 s interval.
            applyOption();
        }
        if (listener != null) {
            // Every fix is forwarded after the mode check, including failed ones and null.
            listener.onLocationChanged(location);
        }
    }
}
