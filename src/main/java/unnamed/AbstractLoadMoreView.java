/*
 * Keeps the footer's status and, each time the footer's holder is bound, sets exactly the matching
 * state view to VISIBLE and the other two to GONE. Subclasses give the layout and the three view
 * ids.
 */
package unnamed;

import android.view.View;

/**
 * The load-more footer: its status picks which of the three state views shows. 3 waits for the
 * end of the list, 2 loads (the loading view), 1 failed (the fail view), 4 has no more (the end
 * view).
 */
public abstract class AbstractLoadMoreView {
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_DEFAULT = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * Not range-checked: any value other than 1, 2 or 4 hides all three views at the next convert.
     */
    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    /**
     * Example: status 1 shows the fail view and hides the loading and end views; status 3 matches
     * none of the three, so all stay hidden.
     */
    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), STATUS_LOADING);
        show(holder, getLoadFailViewId(), STATUS_FAIL);
        show(holder, getLoadEndViewId(), STATUS_END);
    }

    private void show(BaseViewHolder holder, int viewId, int status) {
        // Each id must be a view in the layout from getLayoutId(), because the lookup searches
        // only the holder's item view.
        holder.itemView.findViewById(viewId).setVisibility(loadMoreStatus == status ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadEndViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadingViewId();
}
