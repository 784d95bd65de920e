/*
 * Shows a home-screen card for one person, either the user themselves or a friend, and routes taps
 * on it to other screens. initView inflates the layout, caches the child views and registers this
 * view as their click listener. setUserInfo then fills the card and stores the FriendInfo and the
 * isSelf flag that the click handlers read. Until setUserInfo has run with a non-null value, every
 * click handler returns without acting, because mFriendInfo is null. Trace access depends on a VIP
 * flag read from Hawk and on the enableOpenSelfTrace switch; otherwise an unlock dialog offers the
 * VIP payment screen.
 */
package com.garrilix.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.view.activity.FriendSettingActivity;
import com.garrilix.mvp.view.activity.TraceActivity;
import com.garrilix.mvp.view.activity.UserCenterActivity;
import com.garrilix.mvp.view.activity.UserVipPayActivity;
import com.garrilix.utils.CircleTransform;
import com.garrilix.utils.DateUtils;
import com.garrilix.utils.DensityUtils;
import com.orhanobut.hawk.Hawk;

import unnamed.ConfirmListener;
import unnamed.MainPresenter;
import unnamed.RemarkNameDialog;
import unnamed.UnlockDialog;

public class HomeUserInfoView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View mRootView;
    private UnlockDialog mUnlockDialog;
    private RemarkNameDialog mRemarkNameDialog;
    /**
     * Last value passed to setUserInfo; while it is null the click handlers do nothing.
     */
    private FriendInfo mFriendInfo;
    private TextView mTime;

    private TextView mTraceBtn;
    private TextView mUserName;
    private ImageView mUserHeader;
    private TextView mUserStatus;
    private RelativeLayout mUserHeaderBg;
    private TextView mModifyUserName;
    private TextView mUserLocationTv;
    /**
     * Starts true but is overwritten on each accepted setUserInfo call, based on whether the type
     * is "self"; read by openTraceMap and openUserCenter.
     */
    private boolean isSelf = true;

    private MainPresenter mPresenter;
    /**
     * When true, a non-VIP user may still open the trace screen from their own card; a friend's
     * card still needs VIP.
     */
    private boolean enableOpenSelfTrace;

    private String TAG = "HomeUserInfoView";

    public HomeUserInfoView(Context context) {
        super(context);
        initView(context);
    }

    public HomeUserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeUserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomeUserInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing true attaches the inflated layout as a child of this LinearLayout, so the
        // lookups below search inside this view.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.home_detail_info_lay, this, true);
        if (mRootView == null) {
            return;
        }
        mTime = mRootView.findViewById(R.id.time);
        mTraceBtn = mRootView.findViewById(R.id.trace_btn);
        mUserName = mRootView.findViewById(R.id.user_name);
        mUserHeader = mRootView.findViewById(R.id.user_header);
        mUserStatus = mRootView.findViewById(R.id.user_status);
        mUserHeaderBg = mRootView.findViewById(R.id.user_header_lay);
        mModifyUserName = mRootView.findViewById(R.id.modify_user_name);
        mUserLocationTv = mRootView.findViewById(R.id.user_location_tv);

        // All three listeners go to onClick, which dispatches by view id.
        mTraceBtn.setOnClickListener(this);
        mUserHeader.setOnClickListener(this);
        mModifyUserName.setOnClickListener(this);
    }

    /**
     * 修改备注名
     */

    private void modifyUserName() {
        // Skipped when the host activity is finishing or no friend has been set, so no activity is
        // started from a finished context.
        if (isFinish() || mFriendInfo == null) {
            return;
        }

        Intent intent = new Intent(mContext, FriendSettingActivity.class);
        intent.putExtra("FriendId", mFriendInfo.getFid());
        mContext.startActivity(intent);
    }

    private void openTraceMap() {
        if (mFriendInfo == null || mContext == null) {
            return;
        }
        // The VIP flag is stored as a string; a missing key defaults to "0", which counts as not
        // VIP.
        String vip = Hawk.get("KEY_USER_VIP", "0");
        boolean isVip = "1".equals(vip);
        // Evaluates as isVip || (isSelf && enableOpenSelfTrace). For example, a non-VIP user
        // tapping their own card with the switch on gets the trace screen, while the same user
        // tapping a friend's card gets the unlock dialog.
        if (isVip || isSelf && enableOpenSelfTrace) {
            Intent intent = new Intent(mContext, TraceActivity.class);
            if (isSelf) {
                intent.putExtra("MYSELF", true);
            }
            // The title is the text currently shown in the name view, so it follows the remark,
            // user name or phone fallback chosen in setUserInfo.
            intent.putExtra("TITLE", getUserName());
            intent.putExtra("FID", mFriendInfo.getFid());
            intent.putExtra("PIC", mFriendInfo.getPic());
            mContext.startActivity(intent);
        } else {
            showUnLockDialog();
        }
    }

    /**
     * Returns an empty string if the name view was not found in the layout.
     */
    public String getUserName() {
        if (mUserName == null) {
            return "";
        }
        return mUserName.getText().toString();
    }

    private void openUserCenter() {
        if (isFinish()) {
            return;
        }
        if (mFriendInfo == null) {
            return;
        }
        // The user's own card opens the user center; a friend's card opens the same friend
        // settings screen as the modify-name button.
        if (isSelf) {
            mContext.startActivity(new Intent(mContext, UserCenterActivity.class));
        } else {
            Intent intent = new Intent(mContext, FriendSettingActivity.class);
            intent.putExtra("FriendId", mFriendInfo.getFid());
            mContext.startActivity(intent);
        }
    }

    protected boolean isFinish() {
        if (mContext == null) {
            return true;
        }

        // a context that is not an Activity counts as finished
        if (!(mContext instanceof Activity)) {
            return true;
        }
        return ((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed();
    }

    /**
     * 修改备注成功回调
     */
    public void modifyRemarkSuccess() {
        if (mRemarkNameDialog != null && mRemarkNameDialog.isShowing()) {
            mRemarkNameDialog.saveRemark();
            mRemarkNameDialog.dismissDialog();
        }
        // Shows whatever remark the stored FriendInfo now carries, replacing any user name or
        // phone fallback.
        if (mUserName != null && mFriendInfo != null) {
            mUserName.setText(mFriendInfo.getRemark());
        }
    }

    private void showUnLockDialog() {
        if (isFinish()) {
            return;
        }
        // Created on first need and reused afterwards, so the listener's references to
        // mUnlockDialog always reach this same instance.
        if (mUnlockDialog == null) {
            mUnlockDialog = new UnlockDialog(mContext, new ConfirmListener() {
                @Override
                public void onCancel() {
                    mUnlockDialog.dismiss();
                }

                @Override
                public void onSubmit() {
                    // Confirming dismisses the dialog before moving to the VIP payment screen;
                    // cancelling only dismisses it.
                    mUnlockDialog.dismiss();
                    mContext.startActivity(new Intent(mContext, UserVipPayActivity.class));
                }
            });
        }
        // Stops a repeated tap from showing the already visible dialog again.
        if (!mUnlockDialog.isShowing()) {
            mUnlockDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.modify_user_name:
                modifyUserName();
                break;
            case R.id.trace_btn:
                openTraceMap();
                break;
            case R.id.user_header:
                openUserCenter();
                break;
        }
    }

    public void setUserInfo(FriendInfo friendInfo) {
        // Returns without changing any state if a required view or the argument is missing, so an
        // earlier FriendInfo stays in effect.
        if (mContext == null || mUserName == null || mUserStatus == null || mTime == null ||
                mUserHeader == null || mModifyUserName == null || friendInfo == null) {
            return;
        }
        mFriendInfo = friendInfo;
        mUserStatus.setVisibility(VISIBLE);
        // A type of "self" gets a fixed label, an online state and the current time, and the
        // rename button is hidden.
        if ("self".equals(friendInfo.getType())) {
            mModifyUserName.setVisibility(GONE);
            mUserName.setText("我自己");
            mUserStatus.setText("在线");
            mTime.setText(DateUtils.formatDate(System.currentTimeMillis()));
            mUserStatus.setBackgroundResource(R.drawable.user_online_bg);
            mUserHeaderBg.setBackgroundResource(R.drawable.user_header_online_bg);
            isSelf = true;
        } else {
            isSelf = false;
            mModifyUserName.setVisibility(VISIBLE);
            // The name falls back from remark to user name to phone. For example, an empty remark
            // and an empty user name show the phone number.
            if (!TextUtils.isEmpty(friendInfo.getRemark())) {
                mUserName.setText(friendInfo.getRemark());
            } else {
                if (!TextUtils.isEmpty(friendInfo.getUname())) {
                    mUserName.setText(friendInfo.getUname());
                } else {
                    mUserName.setText(friendInfo.getPhone());
                }
            }
            // A net status of 0 means offline; any other value is treated as online and shows the
            // current time instead of the last update time.
            if (friendInfo.getNetStatus() == 0) {
                mUserStatus.setText("离线");
                mUserStatus.setBackgroundResource(R.drawable.user_offline_bg);
                mUserHeaderBg.setBackgroundResource(R.drawable.user_header_offline_bg);
                String updateTime = DateUtils.formatUpdateTime(friendInfo.getUpdateTime());
                // If the formatted update time is empty, the time view keeps its previous text and
                // visibility.
                if (!TextUtils.isEmpty(updateTime)) {
                    mTime.setText(updateTime);
                    mTime.setVisibility(VISIBLE);
                }
            } else {
                mUserStatus.setText("在线");
                mTime.setText(DateUtils.formatDate(System.currentTimeMillis()));
                mUserStatus.setBackgroundResource(R.drawable.user_online_bg);
                mUserHeaderBg.setBackgroundResource(R.drawable.user_header_online_bg);
            }
        }
        // The header background's tag holds the last avatar URL sent to Glide, so an empty or
        // unchanged picture skips the reload.
        String imagePath = (String) mUserHeaderBg.getTag();
        if (TextUtils.isEmpty(friendInfo.getPic()) || friendInfo.getPic().equals(imagePath)) {
            return;
        }
        mUserHeaderBg.setTag(friendInfo.getPic());
        // The 30 dp size is converted to pixels for the circular crop of the avatar.
        int size = DensityUtils.dpToPx(mContext, 30.0F);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.default_header)
                .transform(new CircleTransform(size));
        Glide.with(mContext)
                .load(friendInfo.getPic())
                .apply(requestOptions)
                .into(mUserHeader);
    }

    public void setPresenter(MainPresenter presenter) {
        mPresenter = presenter;
    }

    public void setEnableOpenSelfTrace(boolean enableOpenSelfTrace) {
        this.enableOpenSelfTrace = enableOpenSelfTrace;
    }

    /**
     * Updates only the location text; the stored FriendInfo is left unchanged.
     */
    public void setUserLocation(String address) {
        if (mUserLocationTv == null) {
            return;
        }
        mUserLocationTv.setText(address);
    }
}
