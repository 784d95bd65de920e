/*
 * Each event passes the adapter, the view and the row position, so one listener can serve several
 * adapters; a subclass must implement all four methods.
 */
package unnamed;

import android.view.View;

/**
 * Row events of a RecyclerAdapter: click, long click, and the same for a child view of a row.
 */
public abstract class RecyclerItemClickListener {
    public abstract void onItemClick(RecyclerAdapter adapter, View view, int position);

    public abstract void onItemLongClick(RecyclerAdapter adapter, View view, int position);

    public abstract void onItemChildClick(RecyclerAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(RecyclerAdapter adapter, View view, int position);
}
