/*
 * Base RecyclerAdapter that installs a LoadMoreView in every constructor. Setting a load-more
 * listener also adds a LoadMoreScrollListener to the RecyclerView, so reaching the bottom while
 * scrolling is idle starts a load. The loadMoreView field mirrors the view given to the
 * superclass, so that scroll listener can read and set its status.
 */
package com.garrilix.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import unnamed.AbstractLoadMoreView;
import unnamed.BaseViewHolder;
import unnamed.RecyclerAdapter;

/**
 * Every constructor installs a LoadMoreView, so loadMoreView is set from construction on.
 */
public abstract class LoadMoreAdapter<T, K extends BaseViewHolder> extends RecyclerAdapter<T, K> {

     AbstractLoadMoreView loadMoreView;

    public LoadMoreAdapter(int layoutResId) {
        super(layoutResId);
        setLoadMoreView(new LoadMoreView());
    }

    public LoadMoreAdapter(@Nullable List<T> data) {
        super(data);
        setLoadMoreView(new LoadMoreView());
    }

    public LoadMoreAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        setLoadMoreView(new LoadMoreView());
    }

    @Override
    public void setOnLoadMoreListener(RecyclerAdapter.LoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
        // recyclerView is dereferenced here, so it must be non-null.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, requestLoadMoreListener));
    }

    /**
     * 设置加载更多的View
     *
     * @param loadingView
     */
    @Override
    public void setLoadMoreView(AbstractLoadMoreView loadingView) {
        super.setLoadMoreView(loadingView);

        // Assigned after the super call so the field matches the view the superclass was given.
        this.loadMoreView = loadingView;
    }

}
