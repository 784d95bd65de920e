// Stand-in for the AMap location SDK (the device): after startLocation() it reports, on the main looper,
// the position set by setTestLocation(...) or by the system property "amap.location" ("lat,lng[,city[,address]]"),
// once or every option interval until stopLocation(); with none set it reports error NO_FIX ("no fix").
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int NO_FIX = 13;
    private static volatile AMapLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(option.getInterval(), 1000));
            }
            if (listener != null) {
                listener.onLocationChanged(currentFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** For tests and the start command: the device position from now on; null means no fix. */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    /** A fresh fix at the set position, or a failed fix with error NO_FIX. */
    public static AMapLocation currentFix() {
        AMapLocation set = testLocation;
        String prop = System.getProperty("amap.location");
        if (set == null && prop != null && !prop.trim().isEmpty()) {
            String[] parts = prop.split(",");
            set = new AMapLocation("gps");
            set.setLatitude(Double.parseDouble(parts[0].trim()));
            set.setLongitude(Double.parseDouble(parts[1].trim()));
            set.setCity(parts.length > 2 ? parts[2].trim() : "");
            set.setAddress(parts.length > 3 ? parts[3].trim() : "");
        }
        AMapLocation fix;
        if (set == null) {
            fix = new AMapLocation("lbs");
            fix.setErrorCode(NO_FIX);
            fix.setErrorInfo("no fix: no position set");
        } else {
            fix = new AMapLocation(set);
        }
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
