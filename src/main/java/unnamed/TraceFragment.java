/*
 * Shows a person's location trace on a map for a chosen time window. initView reads the arguments,
 * sets a default three-hour window, gets the map, asks for friend info when the trace is not the
 * user's own, and builds the time picker. The trace button asks the presenter for the trace;
 * showTraceList stores the result, and then either draws the raw points at once when the first and
 * last points are over 20 km apart, or sends them to LBSTraceClient, whose onFinished replaces
 * linePoints and draws. drawPolyline posts a delayed follow-up, and startMovingMarker animates a
 * marker along linePoints, so the list, the polyline and the markers form state shared across
 * these steps.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.AppApplication;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.data.bean.TraceData;
import com.garrilix.mvp.view.adapter.MapInfoWindowAdapter;
import com.garrilix.utils.DateUtils;
import com.garrilix.utils.EventTracker;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TraceFragment extends BaseMvpFragment<TraceListPresenter, TraceModel>
        implements TraceContract.TraceView, View.OnClickListener, TraceListener, AMap.OnMyLocationChangeListener {
    /**
     * Input to trace processing, rebuilt from traceDataList by updateTraceLocations.
     */
    private List<TraceLocation> traceLocations;
    /**
     * Points of the drawn line. updateLinePoints refills this list in place, onFinished swaps in
     * the processed list, and startMovingMarker writes into it.
     */
    private List<LatLng> linePoints;
    private TimeRangePicker timePicker;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView traceButton;
    private AMap aMap;
    private LatLng lastLatLng;
    private MyLocationStyle locationStyle;
    private MapInfoWindowAdapter infoWindowAdapter;
    private Polyline polyline;
    private Marker moveMarker, selfMarker;
    private MovingPointOverlay movingOverlay;
    private String title;
    private String friendId;
    private String friendPic;
    private boolean isMySelf;
    private LBSTraceClient traceClient = null;
    /**
     * Window bounds in milliseconds, set by initTimeRange and compared before a trace is
     * requested.
     */
    long startTime;
    long endTime;
    /**
     * Last trace received, copied in by showTraceList; a single point is stored twice.
     */
    private List<TraceData> traceDataList;
    String TAG = "JLTraceFragment";
    private FriendInfo friendInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trace;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .h("#ffffff")
                .f(true)
                .i(true)
                .f("#ffffff")
                .g("#ffffff")
                .e(true, 0.2f)
                .i();
    }

    @Override
    protected String getTitleText() {
        // Without a title an empty string is returned rather than the suffix alone.
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title + "的轨迹";

    }

    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults, so friendId is null and isMySelf is
        // false.
        if (arguments != null) {
            title = arguments.getString("TITLE");
            friendId = arguments.getString("FID");
            friendPic = arguments.getString("PIC");
            isMySelf = arguments.getBoolean("MYSELF", false);
        }

        getTitleText();
        showToolbar(true);
        traceLocations = new ArrayList<>();
        traceDataList = new ArrayList<>();
        linePoints = new ArrayList<>();
        startTimeView = view.findViewById(R.id.tv_start_time);
        startTimeView.setTag("start");
        endTimeView = view.findViewById(R.id.tv_end_time);
        endTimeView.setTag("end");
        traceButton = view.findViewById(R.id.trace_btn);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        traceButton.setOnClickListener(this);
        friendInfo = new FriendInfo();
        // initTimeRange writes to the two time views, so it must run after they are found above.
        initTimeRange();
        initMap();
        requestFriendInfo();
        initTimePicker();
    }

    @Override
    protected TraceListPresenter createPresenter() {
        return new TraceListPresenter();
    }

    @Override
    protected TraceModel createModel() {
        return new TraceModel();
    }

    /**
     * Redraws the trace from linePoints, replacing any earlier line, fits the camera and posts a
     * follow-up action. linePoints must hold at least one point, because the camera bounds cannot
     * be built from an empty list.
     */
    private void drawPolyline() {

        // Without a map nothing is cleared or drawn.
        if (aMap == null) {
            return;
        }

        // The user's own marker is removed so that only the trace line shows.
        if (selfMarker != null) {
            selfMarker.destroy();
        }


        // Only one trace line exists at a time; the previous one is removed before the new one is
        // added.
        if (polyline != null) {
            polyline.remove();
        }
        List<LatLng> mGraspList = linePoints;


        List<Integer> colorList = new ArrayList<>();
        List<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();

        int[]红黄绿 = {Color.GREEN, Color.YELLOW, Color.RED};
        List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
        BitmapDescriptor mRedTexture = BitmapDescriptorFactory.fromResource(R.mipmap.custtexture);
        textureList.add(mRedTexture);

        List<Integer> positions = new ArrayList<>();
        positions.add(0);
        positions.add(1);
        positions.add(2);

        Random random = new Random();

        for (int i = 0; i < mGraspList.size(); i++) {
            colorList.add(红黄绿[random.nextInt(3)]);
            bitmapDescriptors.add(textureList.get(0));
        }
        // The line uses the custom texture, gradient mode and width 18, built from every point in
        // linePoints.
        polyline = aMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture))
                .addAll(mGraspList)
                .useGradient(true)
                .width(18));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The camera bounds take every point of the line. The 200 is edge padding in pixels.
        for (LatLng point : mGraspList) {
            builder.include(point);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        // The follow-up is posted 200 ms after the camera animation starts.
        DelayUtils.postDelayed(new PolylineDrawnRunnable(this), 200L);

    }


    private void initMap() {

        // The map is fetched once from the child fragment with id map; a missing fragment makes
        // the getMap call throw on null.
        if (aMap == null) {
            aMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // setupMap runs on every resume, so the location style, listeners, adapter and map type
        // are applied again each time.
        initMap();
        setupMap();

    }

    private void setupMap() {


        if (aMap == null) {
            return;
        }
        locationStyle = new MyLocationStyle();
        // The blue-dot location interval is 60 * 1000 = 60000 ms.
        locationStyle.interval(60 * 1000);
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_user_point_t));
        // Transparent stroke and fill hide the accuracy circle around the location icon.
        locationStyle.strokeColor(Color.TRANSPARENT);
        locationStyle.radiusFillColor(Color.TRANSPARENT);
        locationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.showIndoorMap(true);
        aMap.setOnMyLocationChangeListener(this);
        // The base class context must be an Activity, or this cast throws.
        infoWindowAdapter = new MapInfoWindowAdapter((Activity) context);
        infoWindowAdapter.setMoveTrace(true);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        UiSettings uiSettings = aMap.getUiSettings();
        if (uiSettings != null) {
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
        }
        // The stored style defaults to 2; only the value 1 selects satellite, and any other value
        // gives the normal map.
        Integer mapStyle = Hawk.get("KEY_MAP_STYLE", 2);
        if (mapStyle.intValue() == 1) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }


    private void initTimeRange() {
        endTime = System.currentTimeMillis();
        // 60L * 1000 * 60 * 3 = 10,800,000 ms, so the default window is the three hours ending
        // now.
        startTime = endTime - 60L * 1000 * 60 * 3;
        String startDate = DateUtils.formatTime(startTime);
        startTimeView.setText(startDate);
        String endDate = DateUtils.formatTime(endTime);
        endTimeView.setText(endDate);
    }

    private void initTimePicker() {
        timePicker = new TimeRangePickerBuilder(context,
                new DateSelectListener(this)).
                setTimeSelectChangeListener(new TimeSelectListener(this))
                .setType(new boolean[]{true, true, true, true, true, false}).
                        isDialog(true).setLayoutListener(new PickerLayoutListener(this))
                .setItemVisibleCount(5).setLineSpacingMultiplier(3.f).isAlphaGradient(true).build();
        Dialog dialog = timePicker.getDialog();

        if (dialog != null) {

            // The picker panel spans the full width with no side margins and sits at the bottom of
            // the dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // The area behind the picker is dimmed to 0.3.
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }


    /**
     * 开始结束时间选择器
     */

    private void showTimePicker(View v) {
        if (timePicker == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // The tags come from initView. The start picker opens at startTime, the end picker at the
        // current time rather than endTime, and any other tag leaves the calendar at now.
        if ("start".equals(v.getTag())) {
            calendar.setTimeInMillis(startTime);
        } else if ("end".equals(v.getTag())) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        timePicker.setDate(calendar);
        timePicker.show(v);

    }

    /**
     * 监听蓝点位置改变
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location == null) {
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // A zero latitude or longitude is treated as no fix and dropped before any marker or
        // camera change.
        if (lat == 0 || lng == 0) {
            return;
        }

        LatLng latLng = new LatLng(lat, lng);
        lastLatLng = latLng;
        // Only a trace of the user's own location follows the blue dot; otherwise the latest fix
        // is just stored.
        if (isMySelf) {
            addSelfMarker(latLng);
            moveCameraTo(latLng);
        }


    }

    /**
     * The pattern has minute precision with no seconds; a new formatter is built on each call.
     */
    String format(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * Copies position, time, bearing and speed of each point into traceLocations and starts trace
     * processing; the result arrives in onFinished, which draws it. An empty or null list changes
     * nothing.
     */
    private void updateTraceLocations() {
        if (traceDataList == null || traceDataList.isEmpty()) {
            return;
        }
        if (traceLocations != null) {
            traceLocations.clear();
            for (TraceData traceData : traceDataList) {
                double lat = traceData.getLatitude();
                double lng = traceData.getLongitude();
                TraceLocation traceLocation = new TraceLocation();
                traceLocation.setLatitude(lat);
                traceLocation.setLongitude(lng);
                traceLocation.setTime(traceData.getUpdateTime());
                traceLocation.setBearing(traceData.getBearing());
                traceLocation.setSpeed(traceData.getSpeed());
                traceLocations.add(traceLocation);
            }
            if (traceLocations.size() > 0) {
                queryProcessedTrace();
            }
        }
    }

    /**
     * Uses the raw points unprocessed and draws them immediately, replacing the previous contents
     * of linePoints.
     */
    private void updateLinePoints() {
        if (traceDataList == null || traceDataList.isEmpty()) {
            return;
        }
        if (linePoints != null) {
            linePoints.clear();
            for (TraceData traceData : traceDataList) {
                double lat = traceData.getLatitude();
                double lng = traceData.getLongitude();
                LatLng latLng = new LatLng(lat, lng);
                linePoints.add(latLng);
            }
            if (linePoints.size() > 0) {
                drawPolyline();
            }
        }
    }

    /**
     * 首尾两点直线距离是否超过 20 公里
     */
    private boolean isDistanceOverLimit() {
        // Only the first and last points are compared, so a route that returns near its start
        // measures close to 0 and goes to processing. An empty list measures 0 and a null end
        // point gives false; 20000 m is the 20 km limit.
        float distance;
        if (traceDataList != null && !traceDataList.isEmpty()) {
            TraceData first = traceDataList.get(0);
            TraceData last = traceDataList.get(traceDataList.size() - 1);
            if (first == null || last == null) {
                return false;
            }
            distance = AMapUtils.calculateLineDistance(new LatLng(first.getLatitude(), first.getLongitude()),
                    new LatLng(last.getLatitude(), last.getLongitude()));
        } else {
            distance = 0f;
        }
        LogUtil.logError(TAG, "showTrace traceData distance = " + distance);
        return distance > 20000f;
    }

    private void requestFriendInfo() {
        // For the user's own trace no friend info is fetched.
        if (isMySelf) {
            return;
        }
        if (presenter != null) {
            presenter.getFriendInfo(friendId);
        }
    }


    private void onTraceButtonClick() {
        if (presenter != null) {
            String startTimeString = startTimeView.getText().toString();
            String endTimeString = endTimeView.getText().toString();
            // The check uses the startTime and endTime fields, but the request sends the texts
            // shown in the two views.
            if (startTime >= endTime) {
                ToastUtils.showMessage("开始时间必须早于结束时间");
                return;
            } else {
                if (isMySelf) {
                    presenter.getSelfTrace(startTimeString, endTimeString);
                } else {
                    presenter.getFriendTrace(friendId, startTimeString, endTimeString);
                }
            }
            LogUtil.logError(TAG, "isMySelf = " + isMySelf + " startTime = " + startTimeString + " endTime = " + endTimeString);
        }

        // The click is reported with 1 for the user's own trace and 2 for a friend's; a rejected
        // window returns before this point and is not reported.
        EventTracker.getInstance().reportEventWithType(AppApplication.getAppContext(), "count_trace_btn_click", isMySelf ? "1" : "2");

    }

    private void queryProcessedTrace() {
        if (traceClient == null) {
            traceClient = LBSTraceClient.getInstance(context);
        }
        // Results come back to this fragment through its TraceListener methods, mainly onFinished.
        traceClient.queryProcessedTrace(1, traceLocations, 1, this);
    }

    private void stopTrace() {
        // The client is fetched here as well, because onDestroy can run before any trace was
        // processed.
        if (traceClient == null) {
            traceClient = LBSTraceClient.getInstance(context);
        }
        traceClient.stopTrace();
    }


    public void startMovingMarker() {

        // The line must already be drawn; without it a toast is shown and nothing moves.
        if (isViewDestroyed()) {
            return;
        }

        if (aMap == null) {
            return;
        }
        if (polyline == null) {
            ToastUtils.showMessage("请先设置路线");
            return;
        }

        List<LatLng> mLatLngList = linePoints;
        if (mLatLngList == null || mLatLngList.isEmpty()) {
            LogUtil.logError(TAG, "mLatLngList is null");
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Below 100 points every point bounds the camera; from 100 up only indices divisible by 3
        // do, so 250 points contribute 84 of them (0, 3, ..., 249), with 120 px of padding.
        int count = mLatLngList.size();
        for (int i = 0; i < count; i++) {
            if (count < 100) {
                builder.include(mLatLngList.get(i));
            } else {
                if (i % 3 == 0) {
                    builder.include(mLatLngList.get(i));
                }
            }

        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 120));

        // The moving marker and its overlay are created once and reused on later runs.
        if (movingOverlay == null) {
            moveMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_user_point)).anchor(0.4f, 0.4f));
            //如果是请看我位置则显示自己的头像，否则显示好友分享时的头像图 
            if (isMySelf) {
                friendInfo.setPic(friendPic);
                friendInfo.setType("self");
                friendInfo.setNetStatus(1);
            }
            moveMarker.setObject(friendInfo);
            movingOverlay = new MovingPointOverlay(aMap, moveMarker);

        }
        LatLng last = mLatLngList.get(0);                                             //取路线起点
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(mLatLngList, last);     //计算起点与线的最短距离的点
        mLatLngList.set(pair.first, last);                                                               //将最短距离点设置为线段起点
        // subList is a view over linePoints, and the set call above writes into linePoints itself,
        // so the stored line changes too.
        List<LatLng> latLngs = mLatLngList.subList(pair.first, mLatLngList.size());//截取最短距离点后的线段

        movingOverlay.setPoints(latLngs);
        // The duration counts the whole list, not only the sublist: 40 points give 6, raised to
        // the floor of 15, while 200 points give 30.
        int durationTime = (int) ((mLatLngList.size()) * 0.15);
        durationTime = durationTime < 15 ? 15 : durationTime;
        LogUtil.logError(TAG, "durationTime = " + durationTime);
        movingOverlay.setTotalDuration(durationTime);
        movingOverlay.setMoveListener(new TraceMoveListener(this));
        // The info window opens only when a picture address was passed in the arguments.
        if (moveMarker != null && !TextUtils.isEmpty(friendPic)) {
            moveMarker.showInfoWindow();
        }
        movingOverlay.startSmoothMove();
    }

    void moveCameraTo(LatLng latLng) {
        if (aMap == null || latLng == null) {
            return;
        }
        // The camera pans to the point over 500 ms without changing zoom.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng), 500, null);
    }

    /**
     * Each call replaces the previous marker with a new one. selfMarker keeps it, and that is the
     * one drawPolyline destroys.
     */
    private void addSelfMarker(LatLng latLng) {
        if (selfMarker != null) {
            selfMarker.destroy();
        }

        // aMap is used without a null check, so callers must run after initMap has set it.
        selfMarker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_user_point)).anchor(0.4f, 0.4f));
        // For the user's own trace the shared friendInfo is overwritten with the self values; for
        // a friend the object set by showFriendInfo is attached as it is.
        if (isMySelf) {
            friendInfo.setPic(friendPic);
            friendInfo.setType("self");
            friendInfo.setNetStatus(1);
        }
        selfMarker.setObject(friendInfo);
        selfMarker.showInfoWindow();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                showTimePicker(v);
                break;
            case R.id.trace_btn:
                onTraceButtonClick();
                break;
        }
    }

    @Override
    public void showTraceList(List<TraceData> traceData) {
        if (isViewDestroyed()) {
            return;
        }
        if (traceData == null) {
            return;
        }
        if (traceData.isEmpty()) {
            ToastUtils.showMessage("暂无历史轨迹");
        } else {
            if (traceData.size() == 1) {
                // A one-point trace is doubled into two equal points so the line has two vertices;
                // this adds to the caller's list itself.
                traceData.add(traceData.get(0));
            }
            if (traceDataList != null) {
                traceDataList.clear();
                traceDataList.addAll(traceData);

                LogUtil.logError(TAG, "showTrace traceData size = " + traceData.size());
                // Over 20 km the raw points are drawn at once; otherwise they are sent for
                // processing first.
                if (isDistanceOverLimit()) updateLinePoints(); else updateTraceLocations();
            }

        }
    }

    @Override
    public void showFriendInfo(FriendInfo info) {

        if (isViewDestroyed()) {
            return;
        }
        if (info == null) {
            return;
        }
        // The info is kept even when the position check below fails, so later markers still carry
        // it.
        friendInfo = info;
        double lat = info.getLatitude();
        double lng = info.getLongitude();
        if (lat == 0 || lng == 0) {
            return;
        }

        LatLng latLng = new LatLng(lat, lng);
        addSelfMarker(latLng);
        // The camera follows 300 ms after the marker is placed.
        DelayUtils.postDelayed(new MoveCameraRunnable(this, latLng), 300L);

        LogUtil.logError(TAG, "getFriendInfo  success ");

    }

    @Override
    public void showLoading() {
        if (isViewDestroyed()) {
            return;
        }
        showLoadingDialog(null, true);
    }

    @Override
    public void hideLoading() {
        if (isViewDestroyed()) {
            return;
        }
        dismissLoading();
    }

    @Override
    public void loadFailed(int errorCode, String errorInfo) {
        if (isViewDestroyed()) {
            return;
        }

        // Only code 20001 schedules LoadFailedRunnable, 1.5 s later; the message toast is shown
        // for every code.
        if (errorCode == 20001) {
            DelayUtils.postDelayed(new LoadFailedRunnable(this), 1500L);
        }

        ToastUtils.show(errorInfo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (movingOverlay != null) {
            // The listener is cleared before destroy so the overlay can no longer call back into
            // this fragment.
            movingOverlay.setMoveListener(null);
            movingOverlay.destroy();
        }
        stopTrace();
    }

    @Override
    public void onRequestFailed(int error, String msg) {
        LogUtil.logError(TAG, "onRequestFailed errorInf = " + msg);
    }

    @Override
    public void onTraceProcessing(int mode, int index, List<LatLng> list) {

        // Only logs progress; the drawing happens in onFinished.
        LogUtil.logError(TAG, "onTraceProcessing segments size = " + list.size());
    }

    @Override
    public void onFinished(int count, List<LatLng> list, int distance, int wrongSize) {
        LogUtil.logError(TAG, "onFinished linePoints size = " + list.size());
        // The processed list replaces the linePoints reference, so a later startMovingMarker
        // writes into this list.
        linePoints = list;
        drawPolyline();

    }

    @Override
    protected void onInvisible() {

    }
}
