/*
 * Touch listener on an item view that starts an ItemTouchHelper drag as soon as the finger goes
 * down, unless the owning adapter binds dragging to long press.
 */
package unnamed;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.R;

class DragTouchListener implements View.OnTouchListener {
    final DraggableAdapter owner;

    DragTouchListener(DraggableAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Start dragging right away unless dragging is bound to long press
        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN && !this.owner.dragOnLongPress) {
            ItemTouchHelper helper = this.owner.itemTouchHelper;
            if (helper != null && this.owner.itemDragEnabled) {
                // The view holder is read from the view's tag under
                // BaseQuickAdapter_viewholder_support, so that tag must already be set on this
                // view.
                helper.startDrag((RecyclerView.ViewHolder) view.getTag(R.id.BaseQuickAdapter_viewholder_support));
            }
            // A down event is consumed even when no drag starts (null helper or dragging
            // disabled); other events, and every event in long-press mode, return false and pass
            // on.
            return true;
        }
        return false;
    }
}
