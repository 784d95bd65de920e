/*
 * Shows the user page as one RecyclerView list whose rows mix three kinds of item in a single
 * List<Object>: a profile header, spacer dividers and tappable task entries. Loading goes through
 * the presenter. initView starts it, a UserUpDataEvent on the EventBus repeats it, and the request
 * methods expose the model's calls as observables for the presenter. The finished rows come back
 * through showUserPage. A tapped entry opens a web page or a native screen. Invite and share
 * entries fetch a ShareBean and open the WeChat share sheet, whose outcome returns through the
 * UMShareListener callbacks.
 */
package com.garrilix.mvp.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrilix.activity.WebViewActivity;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.dispatch.DispatchActivity;
import com.garrilix.dispatch.DispatchConstants;
import com.garrilix.dispatch.DispatchTaskParser;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.ShareBean;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.mvp.data.bean.UserPageDivider;
import com.garrilix.mvp.data.bean.UserPageTaskItem;
import com.garrilix.mvp.data.bean.UserUpDataEvent;
import com.garrilix.mvp.view.adapter.adapterHelper.BaseAdapterHelper;
import com.garrilix.mvp.view.adapter.adapterHelper.CommonRecyclerAdapter;
import com.garrilix.utils.CircleTransform;
import com.garrilix.utils.DensityUtils;
import com.garrilix.utils.ToastUtils;
import com.garrilix.utils.UidManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.Observable;
import unnamed.ApiServiceImpl;
import unnamed.BaseMvpActivity;
import unnamed.UserInfoPresenter;
import unnamed.UserPageView;

/**
 * 个人中心: the user's header and the entries the server configures (Index/mePageConfig); an entry
 * opens its screen, or its web page.
 */
public class UserCenterActivity extends BaseMvpActivity<UserInfoPresenter, ApiServiceImpl>
        implements UserPageView, UMShareListener {
    private RecyclerView mRecyclerView;
    /**
     * Created on the first non-null showUserPage and reused afterwards, so later loads swap the
     * rows in place instead of setting a new adapter.
     */
    private CommonRecyclerAdapter<Object> mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected String setTitle() {
        return "个人中心";
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected ApiServiceImpl createModel() {
        return new ApiServiceImpl();
    }

    @Override
    protected void initView() {
        // Subscribes this activity so that onUserUpDataEvent receives UserUpDataEvent posts.
        EventBus.getDefault().register(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        // The first load passes true, while reloads triggered by onUserUpDataEvent pass false.
        mPresenter.loadUserInfo(true);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread whatever thread posted it, so the
     * presenter is always called from the main thread here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpDataEvent(UserUpDataEvent event) {
        mPresenter.loadUserInfo(false);
    }

    @Override
    public Observable<ShareBean> requestShareInfo(String uid) {
        return mModel.fetchShareInfo(uid);
    }

    @Override
    public Observable<Object> requestPageConfig(String chanpinId, String uid) {
        return mModel.fetchMePageConfig(uid);
    }

    @Override
    public Observable<UserInfo> requestUserInfo(String chanpinId, String uid) {
        return mModel.fetchUserInfo(chanpinId, uid);
    }

    @Override
    public void showUserPage(List<Object> items) {
        // A null list leaves the current rows untouched, and results arriving after the activity
        // started finishing are dropped.
        if (items == null || isFinishing()) return;
        // Later calls go through replaceAll, which clears the adapter's list and copies the new
        // items in. Because the adapter keeps the list from the first call as its store, that
        // first list object is the one emptied and refilled.
        if (mAdapter != null) {
            mAdapter.replaceAll(items);
            return;
        }
        // getItemViewType returns the layout id chosen here, and onCreateViewHolder inflates that
        // id, so each item class gets its own layout. An item that is neither a UserInfo nor a
        // divider gets the task layout, but onUpdate binds it only when it is a UserPageTaskItem.
        mAdapter = new CommonRecyclerAdapter<Object>(this, R.layout.item_user_center_task, items) {
            @Override
            public int getLayoutResId(Object item) {
                if (item instanceof UserInfo) return R.layout.item_user_center_header;
                if (item instanceof UserPageDivider.Data) return R.layout.item_user_center_divider;
                return R.layout.item_user_center_task;
            }

            @Override
            public void onUpdate(BaseAdapterHelper helper, Object item, int position) {
                if (item instanceof UserInfo) {
                    showHeader(helper, (UserInfo) item);
                } else if (item instanceof UserPageDivider.Data) {
                    ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
                    // The item's height goes through DensityUtils.dpToPx and is written into the
                    // row's existing layout params, which are reused so the parent's params type
                    // is kept.
                    params.height = DensityUtils.dpToPx(UserCenterActivity.this, ((UserPageDivider.Data) item).getHeight());
                    helper.itemView.setLayoutParams(params);
                } else if (item instanceof UserPageTaskItem) {
                    UserPageTaskItem task = (UserPageTaskItem) item;
                    helper.setText(R.id.taskTitleTv, task.getText());
                    helper.setText(R.id.taskNoticeTv, task.getNotice());
                    helper.getView(R.id.taskLine).setVisibility(task.isLine() ? View.VISIBLE : View.GONE);
                    // The listener is set again on every bind because a recycled row would
                    // otherwise keep the previous task as its click target.
                    helper.itemView.setOnClickListener(v -> onTaskClick(task));
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showHeader(BaseAdapterHelper helper, UserInfo userInfo) {
        // A null or empty user name falls back to the phone number.
        helper.setText(R.id.userNameTv, TextUtils.isEmpty(userInfo.getUname()) ? userInfo.getPhone() : userInfo.getUname());
        helper.setText(R.id.userPhoneTv, userInfo.getPhone());
        // Only the exact string "1" counts as membership; null or any other value shows the
        // non-member label.
        helper.setText(R.id.userVipTv, "1".equals(userInfo.getIs_vip()) ? "会员" : "未开通会员");
        ImageView avatar = helper.getView(R.id.userAvatarIv);
        // default_header shows while loading and when loading fails, and CircleTransform receives
        // 56 dp converted to pixels.
        Glide.with(this).load(userInfo.getPic())
                .apply(new RequestOptions().placeholder(R.mipmap.default_header).error(R.mipmap.default_header)
                        .transform(new CircleTransform(DensityUtils.dpToPx(this, 56.0F))))
                .into(avatar);
        // Passing UserInfo through putExtra compiles only because it is Serializable or
        // Parcelable.
        helper.itemView.setOnClickListener(v -> startActivity(new Intent(this, UserInfoActivity.class)
                .putExtra("KEY_INTENT_USER_INFO", userInfo)));
        helper.getView(R.id.userMsgTv).setOnClickListener(v -> startActivity(new Intent(this, UserMsgActivity.class)));
    }

    private void onTaskClick(UserPageTaskItem task) {
        String url = task.getUrl();
        // Urls that containsVirtual rejects open in WebViewActivity, with the entry text as the
        // title and the header shown.
        if (!DispatchTaskParser.containsVirtual(url)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("Url", url);
            intent.putExtra("Title", task.getText());
            intent.putExtra("showHead", true);
            startActivity(intent);
            return;
        }
        // parseTaskName must return non-null, because a switch on a null String throws
        // NullPointerException. Names not listed below go to DispatchActivity together with the
        // entry's notice text.
        String taskName = DispatchTaskParser.parseTaskName(url);
        switch (taskName) {
            case DispatchConstants.PAY:
                startActivity(new Intent(this, UserVipPayActivity.class));
                break;
            case DispatchConstants.SEARCH_FRIEND:
                startActivity(new Intent(this, UserFindActivity.class));
                break;
            case DispatchConstants.TRAJECTORY:
                // Opens the trace screen in self mode, with the current uid as FID.
                Intent intent = new Intent(this, TraceActivity.class);
                intent.putExtra("MYSELF", true);
                intent.putExtra("TITLE", "我自己");
                intent.putExtra("FID", UidManager.getInstance().getUid());
                startActivity(intent);
                break;
            case DispatchConstants.USER_SET_PAGE:
                startActivity(new Intent(this, UserSettingActivity.class));
                break;
            case DispatchConstants.LOCATION_AUTH_SET:
                startActivity(new Intent(this, PositionSettingActivity.class));
                break;
            case DispatchConstants.INVITE_FRIEND:
            case DispatchConstants.SHARE:
                // Nothing opens yet; the share sheet appears later in showShareInfo, once the
                // presenter has the ShareBean.
                mPresenter.loadShareInfo();
                break;
            default:
                DispatchActivity.start(this, taskName, task.getNotice());
                break;
        }
    }

    @Override
    public void showShareInfo(ShareBean shareBean) {
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());
        web.setThumb(new UMImage(this, shareBean.getIcon()));
        web.setDescription(shareBean.getDescribe());
        // Shares a web link to WeChat only; setCallback(this) routes the outcome to onResult,
        // onError and onCancel below.
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(this).share();
    }

    @Override
    public void onStart(SHARE_MEDIA shareMedia) {
    }

    @Override
    public void onResult(SHARE_MEDIA shareMedia) {
        showMsg("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
        showMsg("分享失败！");
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {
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
    public void showMsg(String msg) {
        // Share and network callbacks can arrive after the screen has closed, so no toast is shown
        // once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) return;
        ToastUtils.showToast(msg);
    }
}
