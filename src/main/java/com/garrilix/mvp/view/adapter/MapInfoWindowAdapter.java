/*
 * Builds info windows for markers on the AMap map. A marker whose attached object is a FriendInfo
 * gets a newly inflated view with the shared display name and the formatted update time. The time
 * is hidden while moveTrace is set, or when DateUtils returns an empty string.
 */
package com.garrilix.mvp.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.utils.DateUtils;

/**
 * Info window of a person's marker: the name and, unless it follows a moving trace, the time of
 * the last position. Markers without a person get the map's default window.
 */
public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private final Activity activity;
    /**
     * Read on every getInfoWindow call, so a change applies the next time a window is built.
     */
    private boolean moveTrace;

    public MapInfoWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMoveTrace(boolean moveTrace) {
        this.moveTrace = moveTrace;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Object object = marker.getObject();
        if (!(object instanceof FriendInfo)) {
            return null;
        }
        FriendInfo info = (FriendInfo) object;
        // A new view is inflated on every call; nothing is cached between markers.
        View view = View.inflate(activity, R.layout.map_info_window, null);
        ((TextView) view.findViewById(R.id.infoNameTv)).setText(HomeFriendItemViewBinder.displayName(info));
        TextView timeTv = view.findViewById(R.id.infoTimeTv);
        String time = DateUtils.formatUpdateTime(info.getUpdateTime());
        if (moveTrace || TextUtils.isEmpty(time)) {
            timeTv.setVisibility(View.GONE);
        } else {
            timeTv.setText(time);
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
