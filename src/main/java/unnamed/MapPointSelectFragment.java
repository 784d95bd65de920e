/*
 * Lets the user pick a map point: it requests one high-accuracy location fix, centres the map
 * there, then reverse-geocodes the map centre each time the camera stops and lists the nearby
 * POIs. initView starts location and fetches the map. A successful fix in onLocationChanged
 * applies the location style and registers the camera listener, so geocoding starts only after
 * that. A click on a view with id selectPointTv whose tag holds a PoiItem returns its coordinates
 * and title to the host activity with result code 200. Location is stopped in onPause, restarted
 * in onStart and released in onDestroy.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.location.R;
import com.garrilix.mvp.view.adapter.MapInfoWindowAdapter;
import com.garrilix.mvp.view.adapter.adapterHelper.CommonRecyclerAdapter;
import com.garrilix.utils.LogUtil;
import com.garrilix.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * 地理位置点选择
 */
public class MapPointSelectFragment extends BaseFragment
        implements View.OnClickListener,
        AMapLocationListener,
        AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener {

	/**
	 * Fetched once in initMap; stays null if that has not run, which the map methods check before
	 * use.
	 */
	private AMap                          aMap;
	private MyLocationStyle               myLocationStyle;
	private MapInfoWindowAdapter          infoWindowAdapter;
	private AMapLocationClient            locationClient;
	private AMapLocationClientOption      locationOption;
	private RecyclerView                  poiRecyclerView;
	/**
	 * Built on the first non-empty geocode result; later results replace its contents.
	 */
	private CommonRecyclerAdapter<PoiItem> poiAdapter;
	private ImageView                     locationIcon;
	/**
	 * Built once on first use and restarted on each later camera stop.
	 */
	private AnimatorSet                   markerAnimator;
	/**
	 * Created lazily by the first searchAddress call and reused after that.
	 */
	private GeocodeSearch                 geocodeSearch;

	private void initLocation() {
		locationClient = new AMapLocationClient(getActivity());
		locationOption = new AMapLocationClientOption();
		//设置定位监听
		locationClient.setLocationListener(this);
		//设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationOption.setInterval(10000);
		//设置定位参数
		locationOption.setOnceLocation(true);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}

	private void initMap() {
		if (aMap == null) {
			// Assumes the child fragment with id map is a TextureSupportMapFragment; otherwise the
			// cast throws ClassCastException.
			aMap = ((TextureSupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map)).getMap();
		}
	}

	/**
	 * Runs on every successful fix, after moveCameraTo has begun its 300 ms animation to zoom 15.
	 * It rebuilds the location style each time and jumps the camera to zoom 17.
	 */
	private void applyMyLocation(LatLng latLng) {
		if (aMap == null) {
			return;
		}
		myLocationStyle = new MyLocationStyle();
		// 60 * 1000 = 60000 ms.
		myLocationStyle.interval(60 * 1000);
		myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_direction)); //设置自定义的定位小蓝点
		myLocationStyle.strokeColor(Color.TRANSPARENT);
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);
		myLocationStyle.showMyLocation(true);
		aMap.setMyLocationStyle(myLocationStyle);
		//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationEnabled(true);
		// 移动地图到我的位置。
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
		//开启室内地图，激活指定楼层的室内地图，设置true开启，false关闭
		aMap.showIndoorMap(true);

		// Requires the inherited context to be an Activity, or the cast throws.
		infoWindowAdapter = new MapInfoWindowAdapter((Activity)context);
		infoWindowAdapter.setMoveTrace(true);
		aMap.setInfoWindowAdapter(infoWindowAdapter);

		// Registering here means camera moves trigger reverse-geocoding only after a successful
		// location fix.
		aMap.setOnCameraChangeListener(this);
		//显示定位按钮
		UiSettings mUiSettings = aMap.getUiSettings();
		mUiSettings.setMyLocationButtonEnabled(true);
		//隐藏缩放按钮
		mUiSettings.setZoomControlsEnabled(false);

		// Stored preference with default 2: a value of 1 selects satellite, and any other value,
		// the default included, selects the normal map.
		int mapStyle = Hawk.get("KEY_MAP_STYLE", 2);
		if (mapStyle == 1) {
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		} else {
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		}
	}

	/**
	 * Reached only with a non-empty list, because onRegeocodeSearched rejects empty POI results
	 * before calling this.
	 */
	private void showPoiList(List<PoiItem> poiList) {
		if (poiAdapter == null) {
			poiAdapter = new PoiItemAdapter(
					this,
					getActivity(),
					R.layout.item_map_point_select,
					poiList,
					poiList);
			poiRecyclerView.setAdapter(poiAdapter);
		} else {
			poiAdapter.replaceAll(poiList);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_map_point_select;
	}

	/**
	 * Left empty; the setup work is in initView.
	 */
	@Override protected void initData() { }

	@Override
	protected void initView(View view) {
		LinearLayout  btnBack = view.findViewById(R.id.btn_back);
		poiRecyclerView = view.findViewById(R.id.recyclerView);
		locationIcon = view.findViewById(R.id.locationIv);
		poiRecyclerView.setLayoutManager(new XLinearLayoutManager(getActivity()));
		btnBack.setOnClickListener(this);
		// Location starts before the map is fetched, and the fix arrives asynchronously, so aMap
		// is normally set by the time onLocationChanged runs.
		initLocation();
		initMap();
	}

	@Override protected String getTitleText() { return null; }

	@Override
	public void initImmersionBar() {
		ImmersionBar.with(this)
		 .m(false)
		 .h(false)
		 .i(true)
		 .f("#ffffff")
		 .g("#ffffff")
		 .e(true, 0.2f)
		 .i();
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// Shows the selecting icon while the map moves; onCameraChangeFinish restores the default
		// icon.
		if (locationIcon != null) {
			locationIcon.setImageDrawable(
					getResources().getDrawable(R.mipmap.mapxd_icon_site_select)
			);
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		if (locationIcon != null) {
			locationIcon.setImageDrawable(
					getResources().getDrawable(R.mipmap.mapxd_icon_site_default)
			);
		}
		// The bounce plays first, then the new centre is looked up; the POI list updates later in
		// onRegeocodeSearched.
		playLocateAnimation();
		//根据经度纬度查询地址
		searchAddress(position.target);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			goBack();
		} else if (id == R.id.selectPointTv) {
			// The tag is expected to hold the PoiItem for the clicked row; a missing tag does
			// nothing.
			PoiItem item = (PoiItem) v.getTag();
			if (item != null) {
				//添加选择的坐标点
				Intent intent = new Intent();
				// Coordinates are sent as strings, e.g. a longitude of 116.397 becomes "116.397".
				intent.putExtra("longitude", "" + item.getLatLonPoint().getLongitude());
				intent.putExtra("latitude", "" + item.getLatLonPoint().getLatitude());
				intent.putExtra("location_name", item.getTitle());
				returnResult(intent);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != locationClient) {
			locationClient.onDestroy();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (null != aMapLocation) {
			// Error code 0 means success. Any other code is only logged, and the map keeps its
			// current position.
			if (aMapLocation.getErrorCode() == 0) {
				double latitude = aMapLocation.getLatitude();      //获取纬度
				double longitude = aMapLocation.getLongitude();    //获取经度
				moveCameraTo(aMapLocation);
				applyMyLocation(new LatLng(latitude, longitude));
			} else {
				//定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo（错误信息）是解析ErrCode后的错误信息，方便开发者调试。
				LogUtil
						.logError("AmapError", "location Error, ErrCode:"
								+ aMapLocation.getErrorCode() + ", errInfo:"
								+ aMapLocation.getErrorInfo());
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The client stays alive after stopping; onStart restarts it and onDestroy releases it.
		if (null != locationClient) {
			locationClient.stopLocation();
		}
	}

	/**
	 * Only reverse queries are issued (see searchAddress), so forward results are ignored.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int code) {
		// A failure code, a missing address or an empty POI list shows a toast and leaves the
		// current list as it was.
		if (code != AMapException.CODE_AMAP_SUCCESS) {
			ToastUtils.show(R.string.no_result);
			return;
		}
		if (result == null || result.getRegeocodeAddress() == null
				|| result.getRegeocodeAddress().getPois().isEmpty()) {
			ToastUtils.show(R.string.no_result);
			return;
		}
		RegeocodeAddress address = result.getRegeocodeAddress();
		//显示POI信息
		showPoiList(address.getPois());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		if(locationClient != null) {
			locationClient.startLocation();
		}
	}

	public void playLocateAnimation() {
		if (markerAnimator == null) {
			markerAnimator = new AnimatorSet();
			// Both axes shrink to half size and return together, each over 300 ms, so the icon
			// pulses once.
			markerAnimator.playTogether(
					ObjectAnimator.ofFloat(locationIcon, "scaleX", 1.0f, 0.5f, 1.0f)
							.setDuration(300),
					ObjectAnimator.ofFloat(locationIcon, "scaleY", 1.0f, 0.5f, 1.0f)
							.setDuration(300));
		}
		markerAnimator.start();
	}

	private void returnResult(Intent intent) {
		if (getActivity() != null) {
			// Result code 200 is paired with the intent; if the fragment is detached, nothing is
			// returned and no navigation happens.
			getActivity().setResult(200, intent);
			goBack();
		}
	}

	private void moveCameraTo(AMapLocation location) {
		if (aMap == null) {
			return;
		}
		// The CameraPosition arguments are zoom 15, tilt 0 and bearing 0. The animation lasts 300
		// ms and has no completion callback.
		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
				new CameraPosition(
						new LatLng(location.getLatitude(), location.getLongitude()),
						15,
						0,
						0
				)
		), 300, null);
	}

	private void searchAddress(LatLng point){
		if (geocodeSearch == null) {
			geocodeSearch = new GeocodeSearch(getActivity());
		}
		// Set again on every call; this fragment receives the answer in onRegeocodeSearched.
		geocodeSearch.setOnGeocodeSearchListener(this);
		// Searches within 1000 around the point, with coordinates given in the GeocodeSearch.AMAP
		// system.
		RegeocodeQuery query = new RegeocodeQuery(
				new LatLonPoint(point.latitude, point.longitude),
				1000,
				GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

}
