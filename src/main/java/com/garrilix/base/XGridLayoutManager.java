/*
 * GridLayoutManager that lays out children in the usual way but swallows any
 * IndexOutOfBoundsException thrown while laying out children, so that layout pass ends quietly.
 * The constructors only forward to GridLayoutManager.
 */
package com.garrilix.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XGridLayoutManager extends GridLayoutManager {
    public XGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public XGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public XGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught here; every other exception from the layout
        // pass still propagates.
        try {
            //忽略布局子View时抛出的 IndexOutOfBoundsException
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {}
    }
}
