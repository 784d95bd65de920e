// Stand-in for the AMap search SDK (the server): a keyword search answers, on the main looper with code
// 1000, one place named after the keyword at the stand-in device position (AMapLocationClient.currentFix),
// its address as snippet and the query type as type; no position known, or a later page: no places.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** Identity equality: a result belongs to the very Query object it answers. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        final AMapLocation here = AMapLocationClient.currentFix();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> items = new ArrayList<>();
                if (here.getErrorCode() == 0 && asked.pageNum <= 1 && asked.pageSize > 0) {
                    String snippet = !TextUtils.isEmpty(here.getAddress()) ? here.getAddress()
                            : !TextUtils.isEmpty(asked.city) ? asked.city : here.getCity();
                    PoiItem item = new PoiItem("poi-" + asked.queryString.hashCode(),
                            new LatLonPoint(here.getLatitude(), here.getLongitude()), asked.queryString, snippet);
                    item.setTypeDes(asked.category);
                    items.add(item);
                }
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(asked, items), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
