/*
 * Lets the user pick a place and returns it to the caller with result code 200, either as a tapped
 * row from a keyword POI search, as a row from the places near the device's own fix, or as the
 * intent passed back by MapPointSelectActivity. A one-shot location fix starts in initView; its
 * result is kept in currentAmapLocation, which sets the city for keyword searches and the distance
 * column in the list. The keyword search and the nearby-places lookup both end in showPoiSearched,
 * which fills one shared list; rows route their taps back to onClick, which builds the result
 * intent. Each of the three actions first checks GPS; if GPS is off, openGpsDialogType records the
 * action, the system location settings open, and onActivityResult runs that action again on
 * return.
 */
package com.garrilix.mvp.view.activity;

import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.location.R;
import com.garrilix.mvp.view.adapter.adapterHelper.BaseAdapterHelper;
import com.garrilix.mvp.view.adapter.adapterHelper.CommonRecyclerAdapter;
import com.garrilix.utils.ToastUtils;
import com.garrilix.utils.ToolUtil;
import com.garrilix.utils.ClickThrottle;
import com.garrilix.utils.LocationUtils;
import com.garrilix.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CommonDialog;
import unnamed.BaseMvpActivity;

/**
 * 地址搜索页面
 */
public class AddressSelectActivity extends BaseMvpActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    private ImageView backIv;
    private EditText inputAddressEt;
    private ImageView deleteTextIv;
    private TextView searchTv;
    private FrameLayout myLocationLay;
    private FrameLayout mapPointLay;
    private RecyclerView recyclerView;

    /**
     * Last successful fix; null until the first one arrives, and kept as is when a later fix
     * fails.
     */
    private AMapLocation currentAmapLocation;
    /**
     * Created on the first result list and reused afterwards through replaceAll.
     */
    private CommonRecyclerAdapter<PoiItem> mAdapter;

    /**
     * Last query issued; onPoiSearched drops results whose query differs from it, and
     * getAddressData skips a keyword equal to its query string.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Set only by getMyLocation, so the fix requested from initView is just stored. It is cleared
     * only by a successful fix, so after a failure the next good fix still runs the nearby lookup.
     */
    private boolean isClickMyLocation;
    private GeocodeSearch geocoderSearch;
    /**
     * Text highlighted in row titles; cleared when the input box empties and replaced by the first
     * nearby place's title after a reverse lookup.
     */
    private String mKeyword;

    private CommonDialog mOpenGPSDialog;
    /**
     * 0 when no action is pending, 1 for my location, 2 for map point, 3 for search; read and
     * reset when the settings screen returns.
     */
    private int openGpsDialogType;

    @Override
    protected void initView() {
        backIv = findViewById(R.id.backIv);
        inputAddressEt = findViewById(R.id.inputAddressEt);
        deleteTextIv = findViewById(R.id.deleteTextIv);
        searchTv = findViewById(R.id.searchTv);
        myLocationLay = findViewById(R.id.myLocationLay);
        mapPointLay = findViewById(R.id.mapPointLay);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new XLinearLayoutManager(this));


        backIv.setOnClickListener(this);
        deleteTextIv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        myLocationLay.setOnClickListener(this);
        mapPointLay.setOnClickListener(this);

        inputAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the whole field rather than the changed slice. Clearing the box leaves
                // query untouched, so typing the same keyword again is still treated as already
                // searched.
                boolean visible = inputAddressEt.getText().length() > 0;
                deleteTextIv.setVisibility(visible ? View.VISIBLE : View.GONE);
                searchTv.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (!visible) {
                    mKeyword = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //获取当前城市
        getCurrentLocationLatLng();
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_address_select;
    }

    @Override
    public void onClick(View v) {
        // Every click passes this gate, list rows included, since they share this listener.
        if (!ClickThrottle.enableClick())
            return;
        int viewId = v.getId();
        if (viewId == R.id.backIv) {
            onFinishActivity();

        } else if (viewId == R.id.deleteTextIv) {
            inputAddressEt.setText("");

        } else if (viewId == R.id.searchTv) { //搜索
            // When GPS is off, the number stored before the dialog opens is what onActivityResult
            // uses to replay this same action.
            if (LocationUtils.isGpsEnabled(this)) {
                searchAddress();
            } else {
                openGpsDialogType = 3;
                openGPSDialog();
            }

        } else if (viewId == R.id.myLocationLay) {    //使用当前位置
            if (LocationUtils.isGpsEnabled(this)) {
                getMyLocation();
            } else {
                openGpsDialogType = 1;
                openGPSDialog();
            }

        } else if (viewId == R.id.mapPointLay) {    //地图选点
            if (LocationUtils.isGpsEnabled(this)) {
                startToMapPoint();
            } else {
                openGpsDialogType = 2;
                openGPSDialog();
            }

        } else if (viewId == R.id.itemLay) {
            // The tag is the PoiItem set in onUpdate. Coordinates are sent as strings through
            // concatenation, so a longitude of 116.5 becomes "116.5".
            PoiItem item = (PoiItem) v.getTag();
            if (item != null) {
                Intent intent = new Intent();
                intent.putExtra("longitude", item.getLatLonPoint().getLongitude() + "");
                intent.putExtra("latitude", item.getLatLonPoint().getLatitude() + "");
                intent.putExtra("location_name", item.getTitle());
                startResult(intent);
            }
        }
    }

    //搜索
    private void searchAddress() {
        // Does nothing while the field is empty.
        if (inputAddressEt != null && !TextUtils.isEmpty(inputAddressEt.getText())) {
            getAddressData(inputAddressEt.getText().toString());
        }
    }

    //使用当前位置
    private void getMyLocation() {
        // The flag has to be set before the fix is requested, because onLocationChanged reads it
        // when the fix arrives.
        isClickMyLocation = true;
        getCurrentLocationLatLng();
    }

    //地图选点
    private void startToMapPoint() {
        startActivityForResult(new Intent(this, MapPointSelectActivity.class), 10022);
    }

    private void getAddressData(String keyword) {
        // mKeyword is updated even when the search is skipped, so highlighting follows the latest
        // text.
        this.mKeyword = keyword;
        if (query != null && TextUtils.equals(keyword, query.getQueryString())) {
            return;
        }

        String currentCity = "";
        if (currentAmapLocation != null) {
            currentCity = currentAmapLocation.getCity();
        }
        // Uses an empty city while no fix exists yet. Only page 0 of at most 10 items is ever
        // requested, and the single PoiSearch instance is reused through setQuery.
        query = new PoiSearch.Query(keyword, "", currentCity);
        query.setPageSize(10);
        query.setPageNum(0);
        if (poiSearch == null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
        } else {
            poiSearch.setQuery(query);
        }
        poiSearch.searchPOIAsyn();
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A non-success code is ignored without a toast; a result for an older query is dropped
        // silently; an empty result list and a null result each show their own toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {//返回成功
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    ArrayList<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems == null || poiItems.isEmpty()) {
                        ToastUtils.showToast("当前城市无搜索结果，请尝试地图选点！");

                    } else {
                        showPoiSearched(poiItems);
                    }
                }
            } else {
                ToastUtils.showToast(R.string.no_result);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void showPoiSearched(final List<PoiItem> poiItems) {
        // The keyboard is hidden before the list is shown, for both the keyword search and the
        // nearby lookup.
        ToolUtil.hideKeyboard(this);
        if (mAdapter == null) {
            mAdapter = new CommonRecyclerAdapter<PoiItem>(this, R.layout.item_address_search, poiItems) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, PoiItem item, int position) {
                    RelativeLayout itemLay = helper.getView(R.id.itemLay);
                    TextView titleTv = helper.getView(R.id.titleTv);
                    TextView desTv = helper.getView(R.id.desTv);
                    TextView distanceTv = helper.getView(R.id.distanceTv);
                    View line = helper.getView(R.id.line);

                    itemLay.setTag(item);
                    itemLay.setOnClickListener(AddressSelectActivity.this);

                    // Hides the separator under the last row only.
                    if (position == poiItems.size() - 1) {
                        line.setVisibility(View.GONE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }

                    titleTv.setText(setColor(item.getTitle(), mKeyword));
                    // Only the first ';' segment of the type description is shown; type "A;B" with
                    // snippet "S" gives "A S".
                    String[] des = item.getTypeDes().split(";");
                    if (des.length > 0) {
                        desTv.setText(des[0] + " " + item.getSnippet());
                    } else {
                        desTv.setText(item.getSnippet());
                    }

                    if (currentAmapLocation != null) {
                        // Straight-line distance in meters between the place and the last fix,
                        // e.g. 1234.5 is shown as "1.23km".
                        float distance = AMapUtils.calculateLineDistance(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()), new LatLng(currentAmapLocation.getLatitude(), currentAmapLocation.getLongitude()));
                        distanceTv.setText(distanceConverter(distance));
                        distanceTv.setVisibility(View.VISIBLE);
                    } else {
                        distanceTv.setVisibility(View.GONE);
                    }
                }
            };
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.replaceAll(poiItems);
        }
    }

    private SpannableString setColor(String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        try {
            // Only the first match is coloured; for "Central Park" and "Park", start is 8 and the
            // span covers 8 to 12. A missing keyword gives -1, setSpan throws, and the plain text
            // is returned.
            int start = text.indexOf(keyword);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blueTrans)), start, start + keyword.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
        }
        return spannable;
    }

    /**
     * Under 1000 the fraction is truncated, e.g. 999.9 gives "999m". Otherwise two decimals are
     * kept unless both are zero: 1234.5 gives "1.23km" and 2000 gives "2km", with a "." in every
     * device locale.
     */
    private String distanceConverter(float distanceMeters) {
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else if (distanceMeters >= 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.CHINA));
            // The "0.00" pattern always yields a fractional part, so split[1] exists; 1999.9
            // meters becomes 1.9999, rounds to "2.00" and is shown as "2km".
            String formatted = decimalFormat.format(distanceMeters / 1000);
            if (!TextUtils.isEmpty(formatted)) {
                String[] split = formatted.split("\\.");
                if (split[1].equals("00")) {
                    formatted = split[0];
                }
            }
            return formatted + "km";
        }
        // Reached only for NaN, since both comparisons above are false for it.
        return "0m";
    }

    /**
     * A new client is created on every call, and the previous one is destroyed. With once-location
     * set, each start delivers a single fix, so the interval has no effect here.
     */
    private void getCurrentLocationLatLng() {
        if (mLocationClient != null) {
            // The old client is released before the field is overwritten, since onPause and
            // onDestroy can only reach the current one.
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //设置定位间隔
        mLocationOption.setInterval(10000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    //定位回调监听   异步获取定位结果
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means success; on failure the previous fix and the click flag are
            // both left unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                currentAmapLocation = aMapLocation;
                if (isClickMyLocation) {
                    isClickMyLocation = false;

                    //查找当前位置经纬度附近的地址
                    getGeocodeSearch(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                }

            } else {
                //定位失败
                LogUtil.logError("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * The geocoder is created once and reused; the lookup covers 1000 (meters in the AMap API)
     * around the fix, in AMap coordinates.
     */
    private void getGeocodeSearch(LatLng currentLatLng) {
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
        }
        geocoderSearch.setOnGeocodeSearchListener(this);
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);
        // 异步查询
        geocoderSearch.getFromLocationAsyn(query);
    }

    //逆地理编码查询回调
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Only a non-empty list of nearby places is shown; every other outcome shows the
            // no-result toast.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && !regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
                List<PoiItem> poiItems = regeocodeResult.getRegeocodeAddress().getPois();
                // The list no longer shows the last search, so the same keyword searches again.
                query = null;
                // setText fires the TextWatcher, which keeps mKeyword because the text is
                // non-empty. mKeyword is then set to the same title, so the first row's whole
                // title is highlighted.
                inputAddressEt.setText(poiItems.get(0).getTitle());
                mKeyword = poiItems.get(0).getTitle();
                try {
                    // Puts the cursor at the end of the text; any exception from setSelection is
                    // swallowed.
                    inputAddressEt.setSelection(poiItems.get(0).getTitle().length());
                } catch (Exception e) {
                }
                showPoiSearched(poiItems);

            } else {
                ToastUtils.showToast(R.string.no_result);
            }
        } else {
            ToastUtils.showToast(R.string.no_result);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Only result code 200 is passed on; any other result leaves this screen open.
        if (requestCode == 10022) { //地图选点结果
            if (resultCode == 200) {
                startResult(intent);
            }

        } else if (requestCode == 10033) {  //打开位置开关回调
            // The result code is not checked and GPS is not checked again, so the pending action
            // runs whether or not location was turned on.
            if (openGpsDialogType == 1) {   //使用当前位置结果
                getMyLocation();

            } else if (openGpsDialogType == 2) {    //地图选点结果
                startToMapPoint();

            } else if (openGpsDialogType == 3) {    //搜索选择结果
                searchAddress();
            }
            // Reset so that a later return from settings does not replay the same action.
            openGpsDialogType = 0;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    //返回结果
    private void startResult(Intent intent) {
        // 200 is the success code used here, the same one checked for the map-point result.
        setResult(200, intent);
        onFinishActivity();
    }

    private void openGPSDialog() {
        // The dialog object is reused, but its content view and button listeners are rebuilt on
        // each call. Cancelling leaves openGpsDialogType as set, and the next dialog overwrites
        // it.
        if (mOpenGPSDialog == null) {
            mOpenGPSDialog = new CommonDialog(this, true);
        }
        mOpenGPSDialog.setCanceledOnTouchOutside(true);

        View view = View.inflate(this, R.layout.dialog_open_location, null);
        Button leftBtn = view.findViewById(R.id.leftBtn);
        Button rightBtn = view.findViewById(R.id.rightBtn);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOpenGPSDialog.dismiss();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 10033 is what onActivityResult uses to recognise the return from
                // the settings screen.
                startActivityForResult(locationIntent, 10033);
                mOpenGPSDialog.dismiss();
            }
        });

        mOpenGPSDialog.setCustomView(view);
        mOpenGPSDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because of once-location, each return to the foreground requests one more fix, which
        // also runs a pending my-location lookup.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onStart, so no fix is requested while the screen is paused.
        if (null != mLocationClient) {
            //停止定位
            mLocationClient.stopLocation();
        }
    }

}
