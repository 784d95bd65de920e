/*
 * Drives the map setup, location-permission handling and a repeating cycle of one-shot location
 * fixes plus friend list reloads. Each fix passes from onLocationChanged to the presenter's
 * reportLocation. Each friend list comes back through onFriendsLoaded, which refreshes the strip,
 * redraws markers and chooses the focus person. The flags focusFid, memberCountChanged and
 * pendingFocusSelf steer that choice, and isVip decides both whether friends get markers and
 * whether a friend may take the focus. The repeat timer runs only between onResume and onPause.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.data.bean.MarkerData;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.mvp.view.HomeFriendListView;
import com.garrilix.mvp.view.HomeUserInfoView;
import com.garrilix.utils.ClickThrottle;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Home map: the header of the shown person, the friend strip, friends' markers and the user's own
 * position, which is reported to the server now and every minute while the screen is shown.
 * HomeMapFragment adds the buttons and the event handlers.
 */
public class MainMapFragment extends BaseMvpFragment<MainPresenter, FrequentLocationModel>
        implements MainContract.View, PermissionListener, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {
    /**
     * One minute between location reports and friend reloads.
     */
    private static final long REPORT_INTERVAL = 60 * 1000L;

    Context mContext;
    AMap aMap;
    MyLocationStyle locationStyle;
    LatLng myLatLng;
    String logTag = "MainMapFragment";
    boolean isVip;
    /**
     * True while the header shows the user. Only in that state does the first fix move the camera
     * to the user.
     */
    boolean isMySelf = true;
    /** Set when friends were added or removed; the next friend list picks whom to show again. */
    boolean memberCountChanged;
    /** Set when a friend was deleted; the next friend list shows the user's own entry. */
    boolean pendingFocusSelf;
    /** The friend to show once the friend list arrives (first the KEY_FID argument). */
    String focusFid;
    HomeUserInfoView userInfoView;
    /**
     * Markers currently on the map, kept so that showMarkers can remove them before drawing again.
     */
    List<Marker> markers = new ArrayList<>();
    /**
     * These views are assigned outside this class, and mapStyleView must be set before initMap
     * runs.
     */
    View mapStyleView, userCenterView, addFriendView, messagePointView, ivCompass, messageView, locationView, seekHelpView;

    private HomeFriendListView friendListView;
    /**
     * The last friend list. It stays null until the first load, which keeps showMarkers from
     * drawing anything.
     */
    private List<FriendInfo> friends;
    /**
     * The person in the header; onFriendsLoaded matches each new list against it to refresh the
     * same person.
     */
    private FriendInfo shownFriend;
    private AMapLocationClient locationClient;
    /**
     * The point of the previous report, used to measure the distance sent with the next one.
     */
    private LatLng lastReported;
    private GeocodeSearch geocodeSearch;
    /**
     * Receives the next permission result; each checkPermissions call replaces it.
     */
    private PermissionListener permissionListener;
    /**
     * The handler runs on the main looper, so report repeats run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The repeat re-enters startLocationReport, which posts itself again first, so the chain lasts
     * until its callbacks are removed.
     */
    private final Runnable reportTask = () -> startLocationReport();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, from onCreate to onDestroy, which is longer
        // than the view's life.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            focusFid = getArguments().getString("KEY_FID");
        }
        // Membership cached by the last showUserInfo, so markers can be gated before the server
        // answers; "0" when nothing is stored.
        isVip = "1".equals(Hawk.get("KEY_USER_VIP", "0"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_map;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected FrequentLocationModel createModel() {
        return new FrequentLocationModel();
    }

    @Override
    protected void initView(View view) {
        initViews(view);
    }

    protected void initViews(View root) {
        userInfoView = root.findViewById(R.id.userInfoView);
        friendListView = root.findViewById(R.id.friendListView);
        // Both child views share this screen's presenter.
        userInfoView.setPresenter(presenter);
        friendListView.setPresenter(presenter);
    }

    void initMap() {
        // On a repeat call the existing map is reused; only the first call looks up the child map
        // fragment.
        if (aMap == null) {
            aMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        // The stored style is the one the next tap of map_style applies, so the map shows the other.
        if (Hawk.get("KEY_MAP_STYLE", 2) == 1) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            mapStyleView.setBackgroundResource(R.mipmap.map_icon_biaoz);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mapStyleView.setBackgroundResource(R.mipmap.map_icon_weix);
        }
        locationStyle = new MyLocationStyle();
        // The location dot refreshes every 2000 ms. The style is applied to the map only after
        // permission is granted, in onPermissionSuccess.
        locationStyle.interval(2000);
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_direction));
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        locationStyle.showMyLocation(true);
        aMap.setMyLocationEnabled(true);
        // A tap on a friend marker becomes a FriendInfoEvent. Returning true for every marker,
        // friend or not, stops the map's default handling.
        aMap.setOnMarkerClickListener(marker -> {
            if (marker.getObject() instanceof MarkerData) {
                EventBus.getDefault().post(new FriendInfoEvent(((MarkerData) marker.getObject()).getFriendInfo()));
            }
            return true;
        });
    }

    void loadUserInfo() {
        // Does nothing when there is no presenter.
        if (presenter != null) {
            presenter.loadUserInfo();
        }
    }

    /**
     * Asks for a fix, which is reported to the server, and reloads the friends; then repeats every
     * minute until stopLocationReport.
     */
    void startLocationReport() {
        // Removing before posting leaves exactly one pending repeat, even when a permission result
        // calls this while the timer is already running.
        handler.removeCallbacks(reportTask);
        handler.postDelayed(reportTask, REPORT_INTERVAL);
        if (locationClient == null) {
            locationClient = new AMapLocationClient(mContext.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The client is built once and reused. Because of the once-location option, each
            // startLocation delivers a single fix, so the report rate is set by the minute timer.
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
        if (presenter != null) {
            presenter.loadFriends();
        }
    }

    /**
     * Cancels the repeats; a fix or list already asked for still arrives.
     */
    void stopLocationReport() {
        handler.removeCallbacks(reportTask);
    }

    void moveToLocation(LatLng latLng) {
        if (aMap != null && latLng != null) {
            // Zoom 16 is used for both the jump and the animation.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }
    }

    void animateToLatLng(LatLng latLng) {
        if (aMap != null && latLng != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }
    }

    /**
     * The address of the point is shown in the header when the reverse geocode answers.
     */
    void requestAddress(LatLng latLng) {
        // Nothing happens without a point, or before mContext has been set in onAttach.
        if (latLng == null || mContext == null) return;
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(mContext);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
        // The query uses a 200 m radius with AMap coordinates; the answer arrives in
        // onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP));
    }

    void focusFriend(FriendInfo friendInfo) {
        // shownFriend is stored even when the header view does not exist yet, so the next friend
        // list still knows who is shown.
        shownFriend = friendInfo;
        if (userInfoView != null) {
            userInfoView.setUserInfo(friendInfo);
        }
    }

    void checkPermissions(int requestCode, String[] permissions, PermissionListener listener) {
        // Only one outstanding request is tracked. If a second call comes before the first
        // answers, both results go to the newer listener.
        permissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android delivers when a request is interrupted, reports
        // neither success nor failure.
        if (permissionListener == null || grantResults.length == 0) return;
        // One denied permission fails the whole request; for example, [GRANTED, DENIED] calls
        // onPermissionFailure exactly once.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionListener.onPermissionFailure(requestCode);
                return;
            }
        }
        permissionListener.onPermissionSuccess(requestCode);
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        // Only request code 10000 starts reporting, and only after initMap has created the map and
        // the style.
        if (requestCode == 10000 && aMap != null && locationStyle != null) {
            aMap.setMyLocationStyle(locationStyle);
            startLocationReport();
        }
    }

    @Override
    public void onPermissionFailure(int requestCode) {
        ToastUtils.showToast("缺少定位权限，无法显示您的位置");
    }

    /**
     * True while the screen's membership dialog is up.
     */
    boolean isVipShowing() {
        UnlockDialog dialog = ((HomeMapFragment) this).vipGuideDialog;
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        // The flag is persisted so that the next instance's onCreate starts with it.
        boolean vip = "1".equals(userInfo.getIs_vip());
        Hawk.put("KEY_USER_VIP", vip ? "1" : "0");
        // Markers are redrawn only when membership flips, and showMarkers returns early until a
        // friend list exists.
        if (vip != isVip) {
            isVip = vip;
            showMarkers();
        }
        // Until the friend list arrives the header shows the user.
        if (shownFriend == null) {
            // This placeholder carries type "self" and online status, so onFriendsLoaded can later
            // match it to the real self row.
            FriendInfo self = new FriendInfo();
            self.setType("self");
            self.setPic(userInfo.getPic());
            self.setNetStatus(1);
            focusFriend(self);
        }
    }

    @Override
    public void loadFailed(int code) {
        LogUtil.logError(logTag, "load failed, code = " + code);
    }

    @Override
    public void onFriendsLoaded(List<FriendInfo> list) {
        // A list that arrives after the view is gone is dropped.
        if (list == null || isViewDestroyed()) return;
        friends = list;
        friendListView.updateList(list);
        showMarkers();

        FriendInfo self = null;
        FriendInfo wanted = null;
        FriendInfo shown = null;
        // A single pass finds three rows: the self row, the row for focusFid, and the row matching
        // the person now shown (self by type, friends by fid).
        for (FriendInfo friend : list) {
            boolean isSelf = "self".equals(friend.getType());
            if (isSelf) self = friend;
            if (!isSelf && friend.getFid() != null && friend.getFid().equals(focusFid)) wanted = friend;
            if (shownFriend != null && (isSelf ? "self".equals(shownFriend.getType())
                    : friend.getFid() != null && friend.getFid().equals(shownFriend.getFid()))) shown = friend;
        }
        // A shown person without a fid, such as the placeholder from showUserInfo, falls through
        // to the full focus choice below.
        if (!memberCountChanged && !pendingFocusSelf && shown != null && shownFriend.getFid() != null) {
            // A periodic reload only refreshes the shown person.
            focusFriend(shown);
            return;
        }
        memberCountChanged = false;
        // The focus goes to self when a deletion asked for it, when focusFid matches no row, or
        // when the user is not a member. For example, a member with focusFid "7" and a row with
        // fid "7" focuses that friend.
        FriendInfo focus = pendingFocusSelf || wanted == null || !isVip ? self : wanted;
        pendingFocusSelf = false;
        // A list with no self row and no eligible friend leaves the header unchanged, though the
        // flags are already reset.
        if (focus == null) return;
        isMySelf = focus == self;
        focusFriend(focus);
        // For self, the live fix is preferred over the server's stored coordinates once a fix has
        // arrived.
        LatLng latLng = isMySelf && myLatLng != null ? myLatLng : new LatLng(focus.getLatitude(), focus.getLongitude());
        animateToLatLng(latLng);
        requestAddress(latLng);
    }

    /**
     * One avatar marker per friend, for members only; the user's own place is the location dot.
     */
    private void showMarkers() {
        if (aMap == null || friends == null || isViewDestroyed()) return;
        // Old markers are removed even for non-members, so losing membership clears them from the
        // map.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (!isVip) return;
        for (FriendInfo friend : friends) {
            if ("self".equals(friend.getType())) continue;
            View markerView = View.inflate(mContext, R.layout.map_marker_view, null);
            ImageView avatar = markerView.findViewById(R.id.markerAvatarIv);
            MarkerImageTarget target = new MarkerImageTarget(this, avatar,
                    new LatLng(friend.getLatitude(), friend.getLongitude()), markerView, new MarkerData(friend), friend);
            if (TextUtils.isEmpty(friend.getPic())) {
                // Without a picture URL, the default header goes straight to the target, so the
                // friend gets a marker without any network load.
                target.onResourceReady(ContextCompat.getDrawable(mContext, R.mipmap.default_header), null);
            } else {
                Glide.with(this).load(friend.getPic()).apply(new RequestOptions().error(R.mipmap.default_header)).into(target);
            }
        }
    }

    @Override
    public void onRemarkUpdated() {
        // The header confirms the change, and the reloaded list carries the new remark to the
        // strip and the markers.
        if (userInfoView != null) {
            userInfoView.modifyRemarkSuccess();
        }
        if (presenter != null) {
            presenter.loadFriends();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) return;
        // A failed fix is logged; it neither moves the camera nor gets reported.
        if (location.getErrorCode() != 0) {
            LogUtil.logError(logTag, "location error " + location.getErrorCode() + " " + location.getErrorInfo());
            return;
        }
        // Only the first good fix moves the camera, so later fixes do not drag the map away from
        // where the user panned.
        boolean first = myLatLng == null;
        myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (first && isMySelf) {
            moveToLocation(myLatLng);
            requestAddress(myLatLng);
        }
        // The throttle decides whether this fix is sent. lastReported moves only for sent fixes,
        // so the distance covers every fix skipped in between.
        if (presenter != null && ClickThrottle.enableMainUpdateLocation()) {
            // The first report sends a distance of 0.
            float distance = lastReported == null ? 0 : AMapUtils.calculateLineDistance(lastReported, myLatLng);
            presenter.reportLocation(location, distance);
            lastReported = myLatLng;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // The formatted address of whichever point was last answered is written into the header.
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null && userInfoView != null) {
            userInfoView.setUserLocation(result.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the minute countdown rather than reporting at once.
        handler.removeCallbacks(reportTask);
        handler.postDelayed(reportTask, REPORT_INTERVAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Repeats stop while the screen is paused; onResume schedules the next one.
        stopLocationReport();
    }

    @Override
    public void onDestroy() {
        // The repeat is cancelled first, so no queued run restarts the client after it has been
        // destroyed.
        stopLocationReport();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
