/*
 * A LinearLayoutManager for RecyclerViews that lays children out as usual but absorbs index errors
 * during layout.
 */
package com.garrilix.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class XLinearLayoutManager extends LinearLayoutManager {
    public XLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Like XGridLayoutManager: an IndexOutOfBoundsException during child layout ends that layout
     * pass instead of crashing.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The exception is dropped with no log, so the children keep whatever layout the failed
        // pass left until the next pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {}
    }
}
