// Stand-in for the AMap 3D map SDK: a marker kept in its AMap's marker list until removed.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

import java.util.List;

public final class Marker {
    private final AMap map;
    private final List<Marker> owner;
    private LatLng position;
    private Object object;
    private View infoWindow;

    public Marker(AMap map, List<Marker> owner, MarkerOptions options) {
        this.map = map;
        this.owner = owner;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** Asks the map's InfoWindowAdapter for the window (getInfoWindow, else getInfoContents). */
    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        // The view is only kept, never drawn; the SDK shows it above the marker.
        infoWindow = adapter == null ? null : adapter.getInfoWindow(this);
        if (adapter != null && infoWindow == null) {
            infoWindow = adapter.getInfoContents(this);
        }
    }

    public void remove() {
        infoWindow = null;
        owner.remove(this);
    }

    public void destroy() {
        remove();
        object = null;
    }
}
