package com.garrilix.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import unnamed.AbstractLoadMoreView;
import unnamed.RecyclerAdapter;

/**
 * Checks only when scrolling settles, so a fling passing the bottom does not fire a load
 * mid-motion.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

     final LoadMoreAdapter adapter;
     final RecyclerAdapter.LoadMoreListener listener;

    LoadMoreScrollListener(LoadMoreAdapter adapter, RecyclerAdapter.LoadMoreListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    private void loadMoreIfAtEnd(@NonNull RecyclerView recyclerView) {
        // Acts only while status is STATUS_DEFAULT. Setting STATUS_LOADING before onLoadMore stops
        // later idle events at the bottom from loading again until status returns to STATUS_DEFAULT.
        if (adapter.loadMoreView.getLoadMoreStatus() == AbstractLoadMoreView.STATUS_DEFAULT) {
            //判断是否滚动到底部
            if (!recyclerView.canScrollVertically(1)) {
                // 设置状态
                adapter.loadMoreView.setLoadMoreStatus(AbstractLoadMoreView.STATUS_LOADING);
                //加载更多
                listener.onLoadMore();

                // Redraws the footer row in its new status.
                adapter.notifyItemChanged(adapter.getLoadMoreViewPosition());
            }
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd(recyclerView);
        }
    }
}
