/*
 * Shows and edits one friend's settings: remark name, frequent-location reminder, fence reminder,
 * nearby-fence distance and friend deletion. initView reads the friend id, wires the rows and asks
 * the presenter to load the settings, which come back through showFriendInfo. Each edit goes to
 * the presenter, which answers through the success or failure view methods below; those methods
 * update one row and show a toast. The activity is registered on EventBus from initView until
 * onDestroy, so a FriendUpDataEvent reloads the settings. The three reminder rows open only when
 * the stored VIP flag is "1", and two of them show a one-time tips dialog first.
 */
package com.garrilix.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.data.bean.FriendUpDataEvent;
import com.garrilix.mvp.data.bean.LimitFenceBean;
import com.garrilix.mvp.data.bean.LocationBean;
import com.garrilix.mvp.data.bean.NearFenceBean;
import com.garrilix.mvp.data.bean.UserUpDataEvent;
import com.garrilix.utils.ToastUtils;
import com.garrilix.utils.ClickThrottle;
import com.garrilix.utils.NumberFormatUtil;
import com.garrilix.widget.BarView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseMvpActivity;
import unnamed.FriendSettingContract;
import unnamed.CommonDialog;
import unnamed.ConfirmListener;
import unnamed.DistancePicker;
import unnamed.DistancePickerBuilder;
import unnamed.FrequentLocationModel;
import unnamed.FriendSettingPresenter;
import unnamed.LimitFenceHintDialog;
import unnamed.NearFenceHintDialog;
import unnamed.OnOptionsSelectListener;
import unnamed.RemarkNameDialog;
import unnamed.RemarkSubmitListener;
import unnamed.UnlockDialog;

/**
 * Acts as the view of the friend-setting contract; the presenter comes from createPresenter and
 * the base class keeps it in mPresenter.
 */
public class FriendSettingActivity extends BaseMvpActivity<FriendSettingPresenter, FrequentLocationModel>
        implements FriendSettingContract.FriendSettingView, View.OnClickListener {
    /**
     * Read from the "FriendId" extra. When it is empty, getFriendInfo and editRemarkName do
     * nothing, but deleteFriend and addNearFence still pass it to the presenter.
     */
    private String mFriendId;
    private BarView remarkBv; //备注
    private BarView locationHintBv; //常用地点提醒
    private BarView limitFenceHint; //电子栏
    private BarView nearFenceHintBv; //附近圈
    private RemarkNameDialog mRemarkNameDialog;
    private CommonDialog mDeleteFriendDialog;
    private NearFenceHintDialog mNearFenceHintDialog;
    private LimitFenceHintDialog mLimitFenceHintDialog;
    /**
     * Picker label of the last chosen distance, such as "300m"; the success callbacks show this
     * label rather than a value read back from the server.
     */
    private String mDistance;
    /**
     * The dialogs are created on first use and reused for later taps.
     */
    private UnlockDialog mUnlockDialog;

    @Override
    protected FriendSettingPresenter createPresenter() {
        return new FriendSettingPresenter();
    }

    @Override
    protected FrequentLocationModel createModel() {
        return new FrequentLocationModel();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_friend_setting;
    }

    @Override
    protected String setTitle() {
        return "好友设置";
    }

    @Override
    protected void initView() {
        //注册eventbus
        EventBus.getDefault().register(this);
        FrameLayout toolbarContainer = findViewById(R.id.include_toolbar);
        toolbarContainer.setBackgroundColor(Color.WHITE);
        setToolbarLineVisible(true);
        setShowBackBtn(true);
        // Must be read before getFriendInfo runs at the end of this method.
        mFriendId = getIntent().getStringExtra("FriendId");
        remarkBv = findViewById(R.id.remarkBv);
        locationHintBv = findViewById(R.id.locationHintBv);
        limitFenceHint = findViewById(R.id.limitFenceHint);
        nearFenceHintBv = findViewById(R.id.nearFenceHintBv);
        TextView deleteFriendTv = findViewById(R.id.deleteFriendTv);

        remarkBv.setOnClickListener(this);
        locationHintBv.setOnClickListener(this);
        limitFenceHint.setOnClickListener(this);
        nearFenceHintBv.setOnClickListener(this);
        deleteFriendTv.setOnClickListener(this);
        // Runs the first load only after the id and all row views are set, because showFriendInfo
        // writes into those views.
        getFriendInfo();
    }

    /**
     * 刷新好友信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendUpDataEvent(FriendUpDataEvent event) {
        // Any non-null event triggers a full reload; its content is not read.
        if (event != null) {
            getFriendInfo();
        }
    }

    /**
     * Shared by the first load and event reloads. A null presenter or an empty id skips the
     * request silently.
     */
    private void getFriendInfo() {
        if (mPresenter != null && !TextUtils.isEmpty(mFriendId))
            mPresenter.loadFriendSetting(mFriendId);
    }

    @Override
    public void onClick(View v) {
        // Ignores the whole tap, for every row, when ClickThrottle reports a click too soon after
        // the previous one.
        if (!ClickThrottle.enableClick())
            return;
        // Read from Hawk on every tap, with "0" as the default, so a missing key counts as
        // non-VIP. Only the value "1" opens the three reminder rows; remark editing and deletion
        // skip this check.
        String isVip = Hawk.get("KEY_USER_VIP", "0");
        switch (v.getId()) {
            case R.id.remarkBv:
                showRemarkDialog();
                break;
            case R.id.locationHintBv:
                if (!"1".equals(isVip)) {
                    showUnLockDialog();
                    return;
                }
                openLocationHint();
                break;
            case R.id.limitFenceHint:
                if (!"1".equals(isVip)) {
                    showUnLockDialog();
                    return;
                }
                openLimitFenceHint();
                break;
            case R.id.nearFenceHintBv:
                if (!"1".equals(isVip)) {
                    showUnLockDialog();
                    return;
                }
                openNearFenceHintDialog();
                break;
            case R.id.deleteFriendTv:
                deleteFriendDialog();
                break;
        }
    }

    private void showUnLockDialog() {
        if (mUnlockDialog == null) {
            // Submit opens the VIP payment screen, and both buttons dismiss the dialog.
            mUnlockDialog = new UnlockDialog(this, new ConfirmListener() {
                @Override
                public void onCancel() {
                    mUnlockDialog.dismiss();
                }

                @Override
                public void onSubmit() {
                    startActivity(new Intent(FriendSettingActivity.this, UserVipPayActivity.class));
                    mUnlockDialog.dismiss();
                }
            });
        }
        mUnlockDialog.show();
    }

    /**
     * The dialog object is reused, but a new content view and new button listeners are built on
     * each call.
     */
    private void deleteFriendDialog() {
        if (mDeleteFriendDialog == null)
            mDeleteFriendDialog = new CommonDialog(this, true);
        mDeleteFriendDialog.setCanceledOnTouchOutside(true);
        View dialogView = View.inflate(this, R.layout.dialog_delete_friend, null);
        Button leftBtn = dialogView.findViewById(R.id.leftBtn);
        Button rightBtn = dialogView.findViewById(R.id.rightBtn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteFriendDialog.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent before the dismiss; the screen closes later, in
                // deleteFriendSuccess.
                deleteFriend();
                mDeleteFriendDialog.dismiss();
            }
        });
        mDeleteFriendDialog.setCustomView(dialogView);
        mDeleteFriendDialog.show();
    }

    private void deleteFriend() {
        if (mPresenter != null)
            mPresenter.deleteFriend(mFriendId);
    }

    private void openLimitFenceHint() {
        // The flag defaults to true, so a tap shows the tips dialog while the flag is unset.
        // Submitting that dialog opens the same EnclosureActivity with the same "FID" extra.
        if (Hawk.get("KEY_SHOW_LIMIT_FENCE_HINT", true)) {
            showLimitFenceHintTipsDialog();
            return;
        }
        Intent intent = new Intent(this, EnclosureActivity.class);
        intent.putExtra("FID", mFriendId);
        startActivity(intent);
    }

    private void openLocationHint() {
        Intent intent = new Intent(this, FrequentLocationActivity.class);
        intent.putExtra("FID", mFriendId);
        startActivity(intent);
    }

    private void openNearFenceHintDialog() {
        // After any distance is picked, onOptionsSelect stores false under this key, so later taps
        // go straight to the picker.
        if (Hawk.get("KEY_SHOW_NEAR_FENCE_HINT", true)) {
            showNearFenceHintTipsDialog();
            return;
        }
        showNearFenceHintDialog();
    }

    /**
     * 设置附近围栏距离
     *
     * @param distance 距离（米），"0" 表示不提醒
     */
    private void addNearFence(String distance) {
        if (mPresenter != null) {
            mPresenter.addNearbyFence(mFriendId, distance);
        }
    }

    private void deleteNearFence() {
        if (mPresenter != null) {
            mPresenter.deleteNearbyFence(mFriendId, "2");
        }
    }

    private void showLimitFenceHintTipsDialog() {
        if (mLimitFenceHintDialog == null) {
            mLimitFenceHintDialog = new LimitFenceHintDialog(this, new ConfirmListener() {
                @Override
                public void onCancel() {
                    mLimitFenceHintDialog.dismiss();
                }

                @Override
                public void onSubmit() {
                    mLimitFenceHintDialog.dismiss();
                    Intent intent = new Intent(FriendSettingActivity.this, EnclosureActivity.class);
                    intent.putExtra("FID", mFriendId);
                    startActivity(intent);
                }
            });
        }
        mLimitFenceHintDialog.show();
    }

    private void showNearFenceHintTipsDialog() {
        if (mNearFenceHintDialog == null) {
            mNearFenceHintDialog = new NearFenceHintDialog(this, new ConfirmListener() {
                @Override
                public void onCancel() {
                    mNearFenceHintDialog.dismiss();
                }

                @Override
                public void onSubmit() {
                    mNearFenceHintDialog.dismiss();
                    // Chains the tips dialog into the picker, so the user sees both on the first
                    // use.
                    showNearFenceHintDialog();
                }
            });
        }
        mNearFenceHintDialog.show();
    }

    private void showNearFenceHintDialog() {
        // The list order must match the cases in setNearFence: index 0 ("不提醒") sends "0" and
        // indexes 1 to 3 send 100, 300 and 500.
        List<String> listDistance = new ArrayList();
        listDistance.add("不提醒");
        listDistance.add("100m");
        listDistance.add("300m");
        listDistance.add("500m");

        final DistancePicker objectDistancePicker = new DistancePickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The list always holds four items here, so options1 indexes it directly; for
                // example, options1 = 2 stores "300m" and setNearFence sends "300".
                mDistance = listDistance.size() > 0 ? listDistance.get(options1) : "";
                setNearFence(options1);
                // Stored for any choice, including "不提醒", so the tips dialog never shows again
                // after a pick.
                Hawk.put("KEY_SHOW_NEAR_FENCE_HINT", false);
            }
        }).setTitleText("")
                .setTitleColor(Color.BLACK)
                .setCenterTextColor(Color.BLACK).setContentTextSize(20).setLineSpacingMultiplier(2.0f).build();
        objectDistancePicker.setPicker(listDistance);
        objectDistancePicker.show();
    }

    /**
     * Turns a picker index into the metre string sent to the presenter; an index outside 0 to 3
     * sends nothing.
     */
    private void setNearFence(int options1) {
        switch (options1) {
            case 0:
                addNearFence("0");
                break;
            case 1:
                addNearFence("100");
                break;
            case 2:
                addNearFence("300");
                break;
            case 3:
                addNearFence("500");
                break;
        }
    }

    @Override
    public void showFriendInfo(FriendInfo friendInfo) {
        // friendInfo is dereferenced without a null check.
        if (remarkBv != null)
            remarkBv.setRightText(TextUtils.isEmpty(friendInfo.getRemark()) ? "未添加" : friendInfo.getRemark());
        // Only the first frequent location's name is shown; a null or empty list shows "未添加".
        if (locationHintBv != null) {
            List<LocationBean> ofen_stay = friendInfo.getOfen_stay();
            if (ofen_stay == null || ofen_stay.isEmpty()) {
                locationHintBv.setRightText("未添加");
            } else {
                locationHintBv.setRightText(ofen_stay.get(0).getLocation_name());
            }
        }
        if (limitFenceHint != null) {
            LimitFenceBean fence = friendInfo.getFence();
            if (fence != null) {
                // A fence with an empty distance counts as not added; otherwise NumberFormatUtil
                // formats the distance string.
                limitFenceHint.setRightText(TextUtils.isEmpty(fence.getDistance()) ? "未添加" : NumberFormatUtil.formatDistance(fence.getDistance()));
            } else {
                limitFenceHint.setRightText("未添加");
            }
        }
        if (nearFenceHintBv != null) {
            NearFenceBean near = friendInfo.getNear();
            if (near != null) {
                // "0" is the value setNearFence sends for "不提醒", so it is mapped back to that
                // label here before any distance formatting.
                if ("0".equals(near.getDistance())) {
                    nearFenceHintBv.setRightText("不提醒");
                } else {
                    nearFenceHintBv.setRightText(TextUtils.isEmpty(near.getDistance()) ? "未添加" : NumberFormatUtil.formatDistance(near.getDistance()));
                }
            } else {
                nearFenceHintBv.setRightText("未添加");
            }
        }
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
    public void addNearFenceSuccess() {
        // Presenter callbacks can arrive after the screen starts closing; this guard keeps them
        // from touching views or showing toasts.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (nearFenceHintBv != null) {
            // Shows the picker label as it is, for example "100m". Choosing "不提醒" updates the row
            // without a toast.
            nearFenceHintBv.setRightText(mDistance);
            if (!"不提醒".equals(mDistance))
                showMsg("成功添加附近围栏");
        }
    }

    @Override
    public void deleteNearFenceSuccess() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (nearFenceHintBv != null) {
            // Uses the same picker label as the add path.
            nearFenceHintBv.setRightText(mDistance);
            showMsg("成功删除附近围栏");
        }
    }

    @Override
    public void loadFailed(int errId, String msg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        showMsg(msg);
    }

    @Override
    public void deleteFriendSuccess() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        showMsg("成功删除好友");
        //通知用户数据更新
        EventBus.getDefault().post(new UserUpDataEvent(true));
        finish();
    }

    @Override
    public void showEditSuccess(String name) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (remarkBv != null) {
            // The name entered in the dialog is shown as it is, with no reload; other screens
            // learn of the change from the event posted below.
            remarkBv.setRightText(name);
        }
        showMsg("修改成功！");
        EventBus.getDefault().post(new UserUpDataEvent());
    }

    /**
     * 修改目标备注名
     *
     * @param remarkName 备注名
     */
    private void editRemarkName(String remarkName) {
        if (mPresenter != null && !TextUtils.isEmpty(mFriendId))
            mPresenter.updateRemark(mFriendId, remarkName);
    }

    private void showRemarkDialog() {
        if (mRemarkNameDialog == null)
            mRemarkNameDialog = new RemarkNameDialog(this);
        // Skips re-showing an open dialog. The submit callback is replaced on every call.
        if (mRemarkNameDialog.isShowing())
            return;
        mRemarkNameDialog.setSubmitCallback(new RemarkSubmitListener() {
            @Override
            public void onSubmit(String remarkName) {
                // The dialog closes before the request is sent; the row changes only in
                // showEditSuccess.
                mRemarkNameDialog.dismiss();
                editRemarkName(remarkName);
            }
        });
        mRemarkNameDialog.show();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onDestroy() {
        //注销eventbus
        EventBus.getDefault().unregister(this);
        // Unregistering first stops events from reaching this activity while the base class tears
        // it down.
        super.onDestroy();
    }
}
