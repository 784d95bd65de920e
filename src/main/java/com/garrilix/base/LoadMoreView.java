/*
 * Supplies the load-more footer layout, and the ids of its loading, load-fail and load-end child
 * views, to the AbstractLoadMoreView base.
 */
package com.garrilix.base;

import com.garrilix.location.R;

import unnamed.AbstractLoadMoreView;

public class LoadMoreView extends AbstractLoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.base_view_load_more;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

}
