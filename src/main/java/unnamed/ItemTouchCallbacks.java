/*
 * Callbacks for RecyclerView item touch events: selection changes, dropped and moved items, and
 * drawing a child with its x and y offsets during a gesture.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public interface ItemTouchCallbacks {

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void onItemDropped(RecyclerView.ViewHolder viewHolder, int direction);

    void onItemMoved(RecyclerView.ViewHolder viewHolder, int direction);

    void onChildDraw(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
