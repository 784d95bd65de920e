/*
 * Glide target that turns a loaded avatar into a map marker. On success it puts the image into the
 * marker view and renders that view into a bitmap icon at the given position. It then adds the
 * marker to the fragment's map, records it in the fragment's marker list and attaches the marker
 * data. A failed load takes the same path using the error drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.data.bean.MarkerData;
import com.garrilix.utils.LogUtil;

class MarkerImageTarget extends SimpleTarget<Drawable> {
    final MainMapFragment mapFragment;
    final ImageView imageView;
    final LatLng position;
    final View markerView;
    final MarkerData markerData;
    final FriendInfo friend;

    MarkerImageTarget(MainMapFragment mainMapFragment, ImageView imageView, LatLng position, View markerView, MarkerData markerData, FriendInfo friendInfo) {
        super();
        mapFragment = mainMapFragment;
        this.imageView = imageView;
        this.position = position;
        this.markerView = markerView;
        this.markerData = markerData;
        this.friend = friendInfo;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // Glide can deliver after the fragment's view is destroyed, so the view, the map and the
        // marker list are checked first. If any of them is gone, the image is dropped and no
        // marker is made.
        if (!mapFragment.isViewDestroyed() && this.imageView != null && mapFragment.aMap != null && mapFragment.markers != null) {
            imageView.setImageDrawable(drawable);
            // fromView draws the view into a bitmap at this moment, so the drawable must be set
            // first or the icon would show the old image.
            Marker marker = mapFragment.aMap.addMarker(new MarkerOptions().position(this.position).icon(BitmapDescriptorFactory.fromView(this.markerView)));
            mapFragment.markers.add(marker);
            // Code that holds the marker can get the MarkerData back through getObject.
            marker.setObject(this.markerData);
            LogUtil.logError(mapFragment.logTag, "addMarkerToMap  Glide -------- url = " + this.friend.getPic());
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // An avatar that cannot be loaded still gets its marker, drawn with the error image.
        onResourceReady(errorDrawable, null);
    }
}
