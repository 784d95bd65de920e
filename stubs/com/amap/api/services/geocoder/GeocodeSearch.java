// Stand-in for the AMap search SDK (the server): a reverse geocode answers, on the main looper with code
// 1000, an address naming the query's coordinates and one place at that point with that name.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LatLonPoint point = query.getPoint();
                String name = String.format(Locale.US, "位置(%.6f,%.6f)", point.getLatitude(), point.getLongitude());
                List<PoiItem> pois = new ArrayList<>();
                pois.add(new PoiItem("regeo-" + name.hashCode(), point, name, name));
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(name, pois)),
                            AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
