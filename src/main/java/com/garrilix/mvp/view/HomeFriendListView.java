/*
 * Shows friends in a horizontal list and keeps a JSON copy of them under one Hawk key, so a new
 * view can show the last saved friends before fresh data arrives. Construction inflates the
 * layout, wires a MultiTypeAdapter with a binder for FriendInfo, and then loads the cached list.
 * Later calls to updateList replace the rows. The first such call on each instance also overwrites
 * the cache.
 */
package com.garrilix.mvp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.view.adapter.HomeFriendItemViewBinder;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.MainPresenter;

public class HomeFriendListView extends LinearLayout {
    private String TAG = HomeFriendListView.class.getSimpleName();
    private Context mContext;
    private View mRootView;
    private RecyclerView mRecyclerView;
    private XLinearLayoutManager mLayoutManager;
    /**
     * The one list the adapter shows; both the cache load and updateList fill this same instance.
     */
    private List<Object> mItems;
    private MainPresenter mPresenter;
    private MultiTypeAdapter mAdapter;
    /**
     * Per-instance flag, false after initView and set by the first non-null updateList, so each
     * new view writes the cache at most once.
     */
    private boolean mCached;

    public HomeFriendListView(Context context) {
        super(context);
        initView(context);
    }

    public HomeFriendListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeFriendListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomeFriendListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Decodes the stored JSON with Gson and appends it; a missing or empty string, or a decoded
     * "[]", leaves the list blank.
     */
    private void getCacheList() {
        String friendsList = Hawk.get("KEY_CACHE_HOME_FRIEND_LIST");
        if (mAdapter != null && !TextUtils.isEmpty(friendsList)) {
            List<FriendInfo> cachedFriends = new Gson().fromJson(friendsList, new TypeToken<List<FriendInfo>>(){}.getType());
            if (cachedFriends != null && !cachedFriends.isEmpty()) {
                mItems.addAll(cachedFriends);
                mAdapter.setItems(mItems);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initView(Context context) {
        mContext = context;
        // With attachToRoot true, inflate returns this view, so findViewById below searches inside
        // it.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.home_friend_list, this, true);
        if (mRootView == null) {
            return;
        }

        mCached = false;
        mItems = new ArrayList<>();
        mAdapter = new MultiTypeAdapter();
        // Only FriendInfo has a binder, so mItems should hold nothing else.
        mAdapter.register(FriendInfo.class, new HomeFriendItemViewBinder());
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mLayoutManager = new XLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // With no item animator, the notice in updateList redraws rows without change animations.
        mRecyclerView.setItemAnimator(null);

        // Must follow the adapter and list setup, since getCacheList uses both.
        getCacheList();
    }

    /**
     * Redraws rows from mItems without changing them, e.g. after FriendInfo objects were edited in
     * place.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setPresenter(MainPresenter presenter) {
        mPresenter = presenter;
    }

    public void updateList(final List<FriendInfo> infos) {
        if (mAdapter == null || infos == null) {
            return;
        }

        // mItems is the list the adapter holds, so it is refilled in place and then announced,
        // rows dropped from a longer list included. A null list keeps the current rows.
        mItems.clear();
        mItems.addAll(infos);
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();

        // Only the first received list is written to the cache
        if (!mCached) {
            // Set before the empty check, so a skipped write is never retried. An empty infos
            // serializes to "[]", which is stored and gives a blank list on the next load.
            mCached = true;
            String friendListStr = new Gson().toJson(infos);
            if (TextUtils.isEmpty(friendListStr)) {
                return;
            }

            Hawk.put("KEY_CACHE_HOME_FRIEND_LIST", friendListStr);
        }
    }
}
