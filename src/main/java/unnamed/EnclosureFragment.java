/*
 * Map-driven fence editor. initView reads the friend id, wires save and delete, and asks the
 * presenter for the friend's info. showFriendInfo centres the camera on the stored fence, or on
 * the friend when there is none, and sets the bar. Each finished camera move stores the new centre
 * and starts a reverse geocode whose answer fills addressTv and locationName. save sends the
 * centre, the bar's radius and locationName through DataPresenter. loadSuccess, loadFailed and the
 * loading pair are how the presenter answers.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.data.bean.FriendUpDataEvent;
import com.garrilix.mvp.data.bean.LimitFenceBean;
import com.garrilix.utils.ToastUtils;
import com.garrilix.widget.MSeekBar;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

/**
 * E-fence of a friend (argument FID): the map centre is the fence centre, the seek bar its radius;
 * save sends both with the centre's address.
 */
public class EnclosureFragment extends BaseMvpFragment<DataPresenter, FrequentLocationModel>
        implements FriendContract.View, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    private AMap aMap;
    private MSeekBar seekBar;
    private TextView addressTv;
    private View deleteTv;
    private GeocodeSearch geocodeSearch;
    private String fid;
    private LatLng center;
    private String locationName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enclosure;
    }

    @Override
    protected String getTitleText() {
        return "电子围栏";
    }

    @Override
    protected DataPresenter createPresenter() {
        return new DataPresenter();
    }

    @Override
    protected FrequentLocationModel createModel() {
        return new FrequentLocationModel();
    }

    @Override
    protected void initView(View view) {
        showToolbar(true);
        // Missing arguments leave fid null. The info request below is then skipped, yet save and
        // delete still pass this null fid.
        fid = getArguments() == null ? null : getArguments().getString("FID");
        seekBar = view.findViewById(R.id.fenceSeekBar);
        addressTv = view.findViewById(R.id.fenceAddressTv);
        view.findViewById(R.id.fenceSaveTv).setOnClickListener(v -> save());
        deleteTv = view.findViewById(R.id.fenceDeleteTv);
        deleteTv.setOnClickListener(v -> presenter.deleteFence(fid));
        // The layout must hold a TextureSupportMapFragment with id map; any other fragment there
        // throws ClassCastException.
        aMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(this);
        // Skipped when fid is empty, so no friend info is requested from here.
        if (presenter != null && !TextUtils.isEmpty(fid)) {
            presenter.getFriendInfo(fid);
        }
    }

    private void save() {
        // Only onCameraChangeFinish sets center, so a tap before the first finished camera move
        // ends here with a toast.
        if (center == null || presenter == null) {
            ToastUtils.showToast("请先选择围栏位置");
            return;
        }
        // Longitude comes before latitude, and the radius is cut to an int: 1234.9 is sent as
        // 1234.
        presenter.setFence(fid, String.valueOf(center.longitude), String.valueOf(center.latitude),
                String.valueOf((int) seekBar.getRadius()), locationName);
    }

    @Override
    public void showFriendInfo(FriendInfo friendInfo) {
        if (friendInfo == null || isViewDestroyed()) return;
        LimitFenceBean fence = friendInfo.getFence();
        // The default target is the friend's own position; the fence replaces it only when both
        // fence coordinates are present.
        LatLng target = new LatLng(friendInfo.getLatitude(), friendInfo.getLongitude());
        // A non-numeric coordinate or distance string makes Double.parseDouble throw
        // NumberFormatException.
        if (fence != null && !TextUtils.isEmpty(fence.getLatitude()) && !TextUtils.isEmpty(fence.getLongitude())) {
            target = new LatLng(Double.parseDouble(fence.getLatitude()), Double.parseDouble(fence.getLongitude()));
            deleteTv.setVisibility(View.VISIBLE);
            // A distance of 1500 gives progress 15; the fraction is dropped, so 1550 also gives
            // 15.
            if (!TextUtils.isEmpty(fence.getDistance())) {
                // The bar counts tenths of a kilometre.
                seekBar.setProgress((int) (Double.parseDouble(fence.getDistance()) / 100));
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15));
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // The centre is stored before the lookup, so save uses the new centre even while its
        // address is still pending.
        center = position.target;
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(getActivity());
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
        // Asynchronous lookup around the centre, with radius 200 and AMap coordinates; the answer
        // arrives in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(center.latitude, center.longitude), 200, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // On a failed lookup, or once the view is gone, locationName keeps its previous value,
        // which starts as the empty string.
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null && !isViewDestroyed()) {
            locationName = result.getRegeocodeAddress().getFormatAddress();
            addressTv.setText(locationName);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }

    @Override
    public void loadFailed(int code, String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中...", true);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void loadSuccess() {
        ToastUtils.showToast("设置成功！");
        // The fence tips were read before the first fence; with one saved they are not shown again.
        Hawk.put("KEY_SHOW_LIMIT_FENCE_HINT", false);
        // Posts a FriendUpDataEvent on the default EventBus before leaving, so its subscribers can
        // refresh.
        EventBus.getDefault().post(new FriendUpDataEvent());
        goBack();
    }
}
