/*
 * Lists friend-request and friend-result messages from the presenter in a multi-type RecyclerView,
 * with each type drawn by its own binder. A MessageCache holds a read flag per message id: new
 * messages are recorded as unread, known ones get their stored flag copied onto the model, and
 * acting on or opening a message marks it read. The list refreshes on start, on pull-to-refresh
 * and one second after certain EventBus message events. The activity registers with the default
 * EventBus in initView; onDestroy unregisters it and closes the cache.
 */
package com.garrilix.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.base.AppApplication;
import com.garrilix.base.PullRefreshLayout;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendAdd;
import com.garrilix.mvp.data.bean.FriendResult;
import com.garrilix.mvp.data.bean.MessageBean;
import com.garrilix.mvp.view.adapter.FriendAddViewBinder;
import com.garrilix.mvp.view.adapter.FriendResultViewBinder;
import com.garrilix.utils.EventTracker;
import com.garrilix.utils.ToastUtils;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiServiceImpl;
import unnamed.BaseMvpActivity;
import unnamed.DelayUtils;
import unnamed.FriendListener;
import unnamed.MessageCache;
import unnamed.NamedRunnable;
import unnamed.UMessageEvent;
import unnamed.UserContract;
import unnamed.UserMsgPresenter;

public class UserMsgActivity extends BaseMvpActivity<UserMsgPresenter, ApiServiceImpl>
        implements UserContract.UserView, View.OnClickListener, PullRefreshLayout.OnRefreshListener
        , FriendListener {

    private PullRefreshLayout refreshLayout;
    private MultiTypeAdapter mAdapter;
    private TextView mEmptyView;
    /**
     * Opened in initView and closed in onDestroy; addDbMsg and the listener callbacks rely on it
     * in between.
     */
    private MessageCache mMessageCache;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_msg;
    }

    @Override
    protected UserMsgPresenter createPresenter() {
        return new UserMsgPresenter();
    }

    @Override
    protected ApiServiceImpl createModel() {
        return new ApiServiceImpl();
    }

    @Override
    protected String setTitle() {
        return "消息中心";
    }

    @Override
    protected void initView() {
        // Must be paired with the unregister in onDestroy, or the bus keeps delivering events to a
        // destroyed activity.
        EventBus.getDefault().register(this);

        FrameLayout toolbar = findViewById(R.id.include_toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        setToolbarLineVisible(true);

        mMessageCache = new MessageCache(this);

        TextView clearMsgTv = findViewById(R.id.clearMsgTv);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mEmptyView = findViewById(R.id.empty_view);
        mAdapter = new MultiTypeAdapter();
        // The binder gets this activity as its FriendListener, so actions on a request come back
        // through onUserDoFriend.
        mAdapter.register(FriendAdd.class, new FriendAddViewBinder(this, this));
        mAdapter.register(FriendResult.class, new FriendResultViewBinder(this));
        clearMsgTv.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new XLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // With the item animator removed, the full reload in showMsgList redraws rows without
        // change animations.
        recyclerView.setItemAnimator(null);

        refreshLayout.setOnRefreshListener(this);

        // The wait dialog is dismissed in showMsgList when the first result arrives.
        showDialog("正在获取新消息");

        onRefresh();
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_into_user_msg");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddResults(UMessageEvent messageEvent) {
        // Only statuses 1, 3, 4 and 5 trigger a refresh; a null event or any other status is
        // ignored.
        if (messageEvent != null &&
                (messageEvent.getStatus() == 1
                        || messageEvent.getStatus() == 3
                        || messageEvent.getStatus() == 4
                        || messageEvent.getStatus() == 5)) {
            // refresh the list one second later
            DelayUtils.postDelayed(new NamedRunnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 1000L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //展示闪屏页
        if (AppApplication.shouldShowSplash()) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearMsgTv:

                break;
        }
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            // The presenter's result arrives through showMsgList.
            mPresenter.refresh();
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
    public void showMsg(String msg) {
        if (!isFinishing() && !isDestroyed()) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void showMsgList(List<Object> models) {
        if (!isFinishing() && !isDestroyed()) {
            hideDialog();

            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            if (mAdapter != null) {
                // A null or empty result leaves the current items in place; the empty view appears
                // only when the list already holds nothing, so an empty refresh does not blank
                // messages already shown.
                if (models == null || models.isEmpty()) {
                    if (mAdapter.getItems().isEmpty()) {
                        showEmptyView(true);
                    }
                } else {
                    showEmptyView(false);
                    // Read flags are merged into the models before they reach the adapter, so rows
                    // render with their cached read state.
                    addDbMsg(models);
                    // Replaces the whole item list, so the newest result fully defines what is
                    // shown.
                    mAdapter.setItems(models);
                    mAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Only FriendAdd and FriendResult items are checked; other objects pass through unchanged.
     */
    private void addDbMsg(List<Object> models) {
        for (Object obj : models) {
            if (obj instanceof FriendAdd) {
                FriendAdd friendAdd = (FriendAdd) obj;
                // An id seen for the first time is stored as unread "0", and the model keeps its
                // own read value.
                if (!mMessageCache.exists(friendAdd.getId())) {
                    MessageBean messageBean = new MessageBean(friendAdd.getId(), "0");
                    mMessageCache.insert(messageBean);
                } else {
                    // For a known id the cached flag overrides the model, "1" for read and "0"
                    // otherwise.
                    String isRead = mMessageCache.isRead(friendAdd.getId()) ? "1" : "0";
                    friendAdd.setRead(isRead);
                }
            } else if (obj instanceof FriendResult) {
                FriendResult friendResult = (FriendResult) obj;
                if (!mMessageCache.exists(friendResult.getId())) {
                    MessageBean messageBean = new MessageBean(friendResult.getId(), "0");
                    mMessageCache.insert(messageBean);
                } else {
                    String isRead = mMessageCache.isRead(friendResult.getId()) ? "1" : "0";
                    friendResult.setRead(isRead);
                }
            }
        }
    }

    private void showEmptyView(boolean flag) {
        if (mEmptyView != null) {
            mEmptyView.setText("没有消息~");
            mEmptyView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onUserDoFriend(FriendAdd friendAdd, String type) {
        if (mMessageCache != null) {
            // Marks the request read before the presenter acts on its fid with the chosen type.
            mMessageCache.markAsRead(friendAdd.getId());
        }
        if (mPresenter != null) {
            mPresenter.handleResult(friendAdd.getFid(), type);
        }
    }

    @Override
    public void onUserFriendResult(FriendResult friendResult) {
        if (mMessageCache != null) {
            mMessageCache.markAsRead(friendResult.getId());
        }
        // Opening a result marks it read first and then starts the trace screen for that friend.
        openTraceMap(friendResult);
    }

    private void openTraceMap(FriendResult friendResult) {
        if (friendResult == null) {
            return;
        }
        //跳转
        Intent intent = new Intent(this, TraceActivity.class);
        // TraceActivity receives the friend's name, fid and picture under these keys.
        intent.putExtra("TITLE", friendResult.getUname());
        intent.putExtra("FID", friendResult.getFid());
        intent.putExtra("PIC", friendResult.getPic());
        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the cache opened in initView.
        if (mMessageCache != null) {
            mMessageCache.close();
        }

        // The isRegistered check keeps unregister from running for an object the bus does not
        // hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
