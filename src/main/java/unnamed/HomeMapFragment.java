/*
 * Adds the home screen's map controls, location-permission flow and event handling on top of
 * MainMapFragment, whose map, views and location-report methods it uses. initViews binds the
 * control views to onClick and calls refreshAll; onResume checks location permissions and
 * refreshes the unread-message dot. Hawk keys link the pieces: KEY_MAP_STYLE alternates the map
 * type, KEY_USER_VIP gates the helper screen, and KEY_SHOW_MESSAGE_POINT is set by status events
 * and cleared when the message screen opens. EventBus subscribers run on the main thread for
 * friend selection, status messages and user updates.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.garrilix.base.AppApplication;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.UserUpDataEvent;
import com.garrilix.mvp.view.activity.UserCenterActivity;
import com.garrilix.mvp.view.activity.UserFindActivity;
import com.garrilix.mvp.view.activity.UserHelperActivity;
import com.garrilix.mvp.view.activity.UserMsgActivity;
import com.garrilix.utils.ClickThrottle;
import com.garrilix.utils.EventTracker;
import com.garrilix.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMapFragment extends MainMapFragment implements View.OnClickListener {
    /**
     * Created on first need, then reused on later resumes; its callback receives this fragment.
     */
    PermissionDialog permissionDialog;
    UnlockDialog vipGuideDialog;

    /**
     * Like openUserCenter and openUserMessage, returns without navigating when mContext is null.
     */
    private void openFriendFind() {
        if (mContext == null) return;

        startActivity(new Intent(mContext, UserFindActivity.class));
    }

    private void toggleMapStyle() {
        if (aMap == null || mapStyleView == null) {
            return;
        }

        // Stored 1 switches to the normal map and stores 2; stored 2 switches to satellite and
        // stores 1. With the default of 2, the first tap shows satellite. Any other stored value
        // leaves the map unchanged, but the tap is still reported.
        int mapStyle = Hawk.get("KEY_MAP_STYLE", 2);
        switch (mapStyle) {
            case 1:
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                mapStyleView.setBackgroundResource(R.mipmap.map_icon_weix);
                Hawk.put("KEY_MAP_STYLE", 2);
                break;

            case 2:
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                mapStyleView.setBackgroundResource(R.mipmap.map_icon_biaoz);
                Hawk.put("KEY_MAP_STYLE", 1);
                break;
        }
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_change_map_style");
    }

    private void openUserCenter() {
        if (mContext == null) return;

        startActivity(new Intent(mContext, UserCenterActivity.class));
    }

    private void openUserMessage() {
        if (mContext == null) return;

        startActivity(new Intent(mContext, UserMsgActivity.class));

        // Cleared after launching, so the dot stays hidden on the next updateMessagePoint until a
        // status event sets the flag again.
        Hawk.put("KEY_SHOW_MESSAGE_POINT", false);
    }

    private void checkLocationPermissions() {
        if (!ClickThrottle.enableShowPositionDialog()) {
            return; //节流
        }
        // In the condition below && binds tighter than ||, so background location counts only on
        // Android 10 and above, while a missing fine or coarse permission shows the dialog on any
        // version.
        boolean isQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        boolean isHasBackLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isHasFineLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isHasCoarseLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // 如果当前为 android 10 及以上并没有访问后台定位的权限 || 没有精确定位或粗略定位的权限
        if (isQ && !isHasBackLocation || !isHasFineLocation || !isHasCoarseLocation) {
            if (permissionDialog == null) {
                permissionDialog = new PermissionDialog(mContext, new PermissionCallback(this));
            }

            permissionDialog.show();
        } else {
            // Reached only when nothing is missing, so requestLocationPermissions finds an empty
            // list and just applies locationStyle.
            requestLocationPermissions();
        }
    }

    /**
     * Collects only the permissions not yet granted. Example: on Android 10 with only coarse
     * granted, the list is background then fine; it goes to checkPermissions with request code
     * 10000 and this fragment as the callback.
     */
    final void requestLocationPermissions() {
        boolean isQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        boolean isHasBackLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isHasFineLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isHasCoarseLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        List<String> list = new ArrayList<>();

        if (isQ && !isHasBackLocation) {
            list.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        if (!isHasFineLocation) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!isHasCoarseLocation) {
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // With nothing missing, the location style is applied directly, but only if both the map
        // and the style exist.
        if (list.size() == 0) {
            if (aMap != null && locationStyle != null) {
                aMap.setMyLocationStyle(locationStyle);
            }
        } else {
            String[] strings = new String[list.size()];
            list.toArray(strings);
            checkPermissions(10000, strings, this);
        }
    }

    private void openHelper() {
        // Only the exact string "1" counts as VIP; a missing key reads as "0", so non-VIP users
        // get the VIP dialog.
        boolean isPayed = "1".equals(Hawk.get("KEY_USER_VIP", "0"));
        if (!isPayed) {
            showVipDialog();
            return;
        }
        mContext.startActivity(new Intent(mContext, UserHelperActivity.class));
    }

    private void resetCompass() {
        if (aMap == null) return;

        // A bearing of 360 degrees faces north, the same as 0, and moveCamera applies it without
        // animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeBearing(360f);
        aMap.moveCamera(cameraUpdate);

        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_map_compass_btn_click");
    }

    private void refreshAll() {
        initMap();
        loadUserInfo();
        startLocationReport();
        stopLocationReport();
    }

    private void updateMessagePoint() {
        if (messagePointView == null) return;

        // Hawk returns the default false when the flag was never written, so the dot starts
        // hidden.
        Boolean showPoint = Hawk.get("KEY_SHOW_MESSAGE_POINT", false);
        if (showPoint) {
            messagePointView.setVisibility(View.VISIBLE);
        } else {
            messagePointView.setVisibility(View.GONE);
        }
    }

    private void showVipDialog() {
        // Skips when isVipShowing already reports a dialog; the dialog is built once and reused,
        // and the isShowing check keeps show from running twice on it.
        if (isVipShowing()) {
            return;
        }
        if (vipGuideDialog == null) {
            vipGuideDialog = new UnlockDialog(mContext, new VipGuideCallback(this));
        }

        if (!vipGuideDialog.isShowing())
            vipGuideDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Ids without a case are ignored; the unread-dot view gets no listener, so it never
        // reaches this switch.
        switch (view.getId()) {
            case R.id.map_compass: //指南针
                resetCompass();
                break;
            case R.id.seek_help: //求助
                openHelper();
                break;
            case R.id.user_location://当前位置
                moveToLocation(myLatLng);
                EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_map_location_btn_click");
                break;
            case R.id.user_message://消息
                openUserMessage();
                break;
            case R.id.user_center://个人中心
                openUserCenter();
                break;
            case R.id.add_friend://添加好友
                openFriendFind();
                break;
            case R.id.map_style://地图样式
                toggleMapStyle();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendInfoEvent(FriendInfoEvent event) {
        if (event == null || event.getFriendInfo() == null) return;

        // Only the type string "self" marks the tapped entry as the current user.
        boolean isMySelf = "self".equals(event.getFriendInfo().getType());
        LogUtil.logInfo(logTag, "FriendInfoEvent self = " + isMySelf + " isPayed = " + isVip);

        //未付费且点击的不是自己时不显示位置，否则移动到对应的位置
        if (!isVip && !isMySelf) {
            // Locked case: the friend is still focused, but the camera doesn't move and the
            // location text shows the locked label.
            HomeMapFragment.this.isMySelf = false;
            focusFriend(event.getFriendInfo());
            if (userInfoView != null) {
                userInfoView.setUserLocation("未解锁");
            }
        } else {
            // If the entry is self but myLatLng is still null, this falls to the else branch,
            // which sets focusFid and moves to the coordinates carried in the event.
            if (isMySelf && myLatLng != null) {
                animateToLatLng(myLatLng);
                requestAddress(myLatLng);
            } else {
                focusFid = event.getFriendInfo().getFid();
                LatLng latLng = new LatLng(event.getFriendInfo().getLatitude(), event.getFriendInfo().getLongitude());
                animateToLatLng(latLng);
                requestAddress(latLng);
            }

            HomeMapFragment.this.isMySelf = isMySelf;
            focusFriend(event.getFriendInfo());
        }

        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_friend_list_click");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUMsgEvent(UMessageEvent event) {
        if (event == null) return;

        // Statuses 1, 3, 4 and 5 raise the unread dot; 2 marks a member change and restarts
        // location reporting; any other value is only logged. Each path acts only when its
        // ClickThrottle check returns true, and a refused event is simply dropped here.
        switch (event.getStatus()) {
            case 1:
            case 3:
            case 4:
            case 5:
                if (ClickThrottle.enableFriendListRequest()) {
                    Hawk.put("KEY_SHOW_MESSAGE_POINT", true);
                    updateMessagePoint();
                }
                break;
            case 2: //更新信息
                if (ClickThrottle.enableFriendListRequestDebounced()) {
                    memberCountChanged = true;
                    startLocationReport();
                }
                break;
        }

        LogUtil.logError(logTag, "UMsgEvent status = " + event.getStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpDataEvent(UserUpDataEvent event) {
        if (event == null) {
            return;
        }
        // Every user update marks the member count changed; a friend deletion also sets
        // pendingFocusSelf before reporting restarts.
        memberCountChanged = true;
        if (event.isDeleteFriend()) {
            pendingFocusSelf = true;
        }
        startLocationReport();
    }

    @Override
    protected void initViews(View rootView) {
        // Each field is bound to the id whose click it handles in onClick; messagePointView, the tips
        // view, gets no listener because it only shows the unread dot.
        super.initViews(rootView);

        mapStyleView = rootView.findViewById(R.id.map_style);
        userCenterView = rootView.findViewById(R.id.user_center);
        addFriendView = rootView.findViewById(R.id.add_friend);
        messagePointView = rootView.findViewById(R.id.user_center_tips);
        ivCompass = rootView.findViewById(R.id.map_compass);
        messageView = rootView.findViewById(R.id.user_message);
        locationView = rootView.findViewById(R.id.user_location);
        seekHelpView = rootView.findViewById(R.id.seek_help);

        mapStyleView.setOnClickListener(this);
        userCenterView.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        ivCompass.setOnClickListener(this);

        locationView.setOnClickListener(this);
        seekHelpView.setOnClickListener(this);

        // Runs last, after every control view is bound and has its listener.
        refreshAll();
    }

    @Override
    public void onResume() {
        // After the base resume, permissions are rechecked, returning early when ClickThrottle
        // refuses, and the dot is refreshed from the Hawk flag.
        super.onResume();
        // 检查权限
        checkLocationPermissions();
        // 检查消息
        updateMessagePoint();
    }

}
