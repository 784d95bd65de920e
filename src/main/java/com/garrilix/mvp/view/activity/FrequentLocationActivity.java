/*
 * Shows the frequent places stored for the friend named by the FID extra and lets the user set,
 * add, edit or delete them. Every add or edit opens AddressSelectActivity with request 10011.
 * Whether its result becomes an add or an edit depends on mEditOftenStayId, which only the edit
 * dialog sets, while mStayType carries the place type chosen before the picker opened. The
 * presenter reports back through showOftenStayList, which builds the adapter once and then
 * replaces its data, and showSuccess, which reloads the list and posts a FriendUpDataEvent on the
 * EventBus.
 */
package com.garrilix.mvp.view.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendUpDataEvent;
import com.garrilix.mvp.data.bean.LocationBean;
import com.garrilix.mvp.view.adapter.adapterHelper.BaseAdapterHelper;
import com.garrilix.mvp.view.adapter.adapterHelper.CommonRecyclerAdapter;
import com.garrilix.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.FrequentLocationPresenter;
import unnamed.BaseMvpActivity;
import unnamed.EditAddressDialog;
import unnamed.EditAddressListener;
import unnamed.FrequentLocationContract;
import unnamed.FrequentLocationModel;

public class FrequentLocationActivity extends BaseMvpActivity<FrequentLocationPresenter, FrequentLocationModel> implements FrequentLocationContract.View, View.OnClickListener {


    private CommonRecyclerAdapter<LocationBean> mAdapter;
    private String mFid;
    /**
     * Type sent with an add: "3" for the add button, otherwise the type of the tapped or edited
     * row.
     */
    private String mStayType;
    /**
     * An empty value means the next picker result is an add rather than an edit.
     */
    private String mEditOftenStayId; //存储可编辑的常去地点id
    private RecyclerView recyclerView;
    private EditAddressDialog mEditAddressDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_frequent_location;
    }

    @Override
    protected String setTitle() {
        return "常去地点提醒";
    }

    @Override
    protected FrequentLocationModel createModel() {
        return new FrequentLocationModel();
    }

    @Override
    protected FrequentLocationPresenter createPresenter() {
        return new FrequentLocationPresenter();
    }

    @Override
    protected void initView() {
        // Without FID nothing is loaded and adds are dropped, since both paths return early on an
        // empty friend id.
        mFid = getIntent().getStringExtra("FID");
        setShowBackBtn(true);
        setToolbarLineVisible(true);
        recyclerView = findViewById(R.id.recyclerView);
        Button addLocationBtn = findViewById(R.id.addLocationBtn);
        recyclerView.setLayoutManager(new XLinearLayoutManager(this));
        addLocationBtn.setOnClickListener(this);
        getOftenStayList(mFid);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addLocationBtn) { // 添加常去地点
            mStayType = "3";
            mEditOftenStayId = ""; // an edit whose pick was cancelled is no longer pending
            showAddLocation();
        } else if (v.getId() == R.id.itemLay) { // 设置常去地点
            LocationBean item = (LocationBean) v.getTag();
            if (item != null) {
                mStayType = item.getType();
                mEditOftenStayId = "";
                showAddLocation();
            }
        } else if (v.getId() == R.id.menuFlay) { // 编辑，删除常去地点
            LocationBean item = (LocationBean) v.getTag();
            if (item != null && !TextUtils.isEmpty(item.getOfen_stay_id())) {
                mStayType = item.getType();
                showEditAddressDialog(item);
            } else {
                showMsg("未设置地点信息！");
            }
        }
    }

    // 添加常去地点
    private void addOftenStay(Intent data) {
        // Coordinates and name come from the picker's result extras and are passed on unchanged,
        // null included.
        if (data == null || TextUtils.isEmpty(mFid)) {
            return;
        }
        String longitude = data.getStringExtra("longitude");
        String latitude = data.getStringExtra("latitude");
        String address = data.getStringExtra("location_name");
        if (mPresenter != null) {
            mPresenter.addOftenStay(mFid, mStayType, longitude, latitude, address);
        }
    }

    // 获取常去地点
    private void getOftenStayList(String friendId) {
        if (mPresenter == null || TextUtils.isEmpty(friendId)) {
            return;
        }
        mPresenter.getOftenStayList(friendId);
    }

    // 编辑常去地点
    private void editOftenStay(LocationBean locationBean) {
        if (mPresenter != null) {
            mPresenter.editOftenStay(locationBean);
        }
    }

    // 删除常去地点
    private void deleteOftenStay(LocationBean locationBean) {
        if (mPresenter != null) {
            mPresenter.deleteOftenStay(locationBean);
        }
    }

    private void showAddLocation() {
        Intent intent = new Intent(this, AddressSelectActivity.class);
        // onActivityResult acts on this request only when the picker returns result code 200.
        startActivityForResult(intent, 10011);
    }

    // 编辑/删除常去地点
    private void showEditAddressDialog(final LocationBean bean) {
        // The dialog is reused, but its listener is replaced on each call so that it acts on the
        // row just tapped.
        if (mEditAddressDialog == null) {
            mEditAddressDialog = new EditAddressDialog(this);
        }
        mEditAddressDialog.setListener(new EditAddressListener() {
            @Override
            public void onSubmit(String type) {
                if ("edit".equals(type)) {
                    // Storing the id turns the coming picker result from an add into an edit.
                    mEditOftenStayId = bean.getOfen_stay_id();
                    showAddLocation();
                } else if ("delete".equals(type)) {
                    deleteOftenStay(bean);
                }
            }
        });
        mEditAddressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other result codes are ignored, so a cancelled pick leaves mEditOftenStayId set until
        // one of the add or set taps clears it.
        if (requestCode == 10011 && resultCode == 200 && data != null) {
            if (!TextUtils.isEmpty(mEditOftenStayId)) { // 编辑常去地点
                // The edit sends a new bean holding only the stay id and the new location; its
                // type and other fields stay unset.
                LocationBean locationBean = new LocationBean();
                locationBean.setOfen_stay_id(mEditOftenStayId);
                String longitude = data.getStringExtra("longitude");
                String latitude = data.getStringExtra("latitude");
                String address = data.getStringExtra("location_name");
                locationBean.setLongitude(longitude);
                locationBean.setLatitude(latitude);
                locationBean.setLocation_name(address);
                editOftenStay(locationBean);
                // Cleared so the next result counts as an add unless the dialog sets it again.
                mEditOftenStayId = "";
            } else {
                addOftenStay(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showDialog(String msg) {
        showWaitDialogs(msg, true);
    }

    @Override
    public void hideDialog() {
        hideWaitDialog();
    }

    @Override
    public void showSuccess() {
        // After a change the presenter reports as successful, the list is reloaded and other
        // screens are told through EventBus.
        if (!TextUtils.isEmpty(mFid)) {
            getOftenStayList(mFid);
        }
        EventBus.getDefault().post(new FriendUpDataEvent());
    }


    @Override
    public void showOftenStayList(List<LocationBean> locationBeanList) {
        // The first call creates the adapter around this list; later calls swap its contents with
        // replaceAll.
        if (mAdapter == null) {
            mAdapter = new CommonRecyclerAdapter<LocationBean>(this, R.layout.item_address, locationBeanList) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, final LocationBean item, int position) {
                    LinearLayout itemLay = helper.getView(R.id.itemLay);
                    ImageView leftIv = helper.getView(R.id.leftIv);
                    TextView addressTv = helper.getView(R.id.addressTv);
                    FrameLayout menuFlay = helper.getView(R.id.menuFlay);
                    // Type "1" gets the home icons and type "2" the work icons, other types the
                    // layout's plain icon.
                    leftIv.setImageResource(R.mipmap.mapxd_icon_quan);
                    addressTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    if ("1".equals(item.getType())) {
                        leftIv.setImageDrawable(getResources().getDrawable(R.mipmap.cqdd_icon_home));
                        addressTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cqdd_label_home, 0, 0, 0);
                    }
                    if ("2".equals(item.getType())) {
                        leftIv.setImageDrawable(getResources().getDrawable(R.mipmap.cqdd_icon_work));
                        addressTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cqdd_label_work, 0, 0, 0);
                    }

                    // A row counts as unset only when both its name and its stay id are empty, and
                    // only then is the whole row tappable.
                    if (TextUtils.isEmpty(item.getLocation_name()) && TextUtils.isEmpty(item.getOfen_stay_id())) { // 还未设置地点
                        addressTv.setTextColor(getResources().getColor(R.color.textColor99));
                        addressTv.setText("点击设置");
                        itemLay.setTag(item);
                        itemLay.setOnClickListener(FrequentLocationActivity.this);
                    } else {
                        addressTv.setTextColor(getResources().getColor(R.color.textColor33));
                        addressTv.setText(item.getLocation_name());
                        itemLay.setOnClickListener(null); // a reused row drops the unset row's tap
                        itemLay.setClickable(false);
                    }
                    // The menu is always clickable; onClick decides whether it opens or shows the
                    // not-set toast.
                    menuFlay.setTag(item);
                    menuFlay.setOnClickListener(FrequentLocationActivity.this);
                }
            };
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.replaceAll(locationBeanList);
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(msg);
    }


}
