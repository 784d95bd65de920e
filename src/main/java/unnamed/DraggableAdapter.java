/*
 * Extends RecyclerAdapter's binding. After the normal bind, each row view is tagged with its
 * holder and given a fresh DragTouchListener that receives this adapter. Through the adapter the
 * listener can reach dragOnLongPress, itemDragEnabled and itemTouchHelper, which default to false,
 * false and null.
 */
package unnamed;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.R;

import java.util.List;

/**
 * RecyclerAdapter whose rows start a drag of itemTouchHelper when touched (itemDragEnabled, and
 * dragOnLongPress off); each row carries its holder as a tag for that.
 */
public abstract class DraggableAdapter<T, K extends BaseViewHolder> extends RecyclerAdapter<T, K> {
    boolean dragOnLongPress;
    boolean itemDragEnabled;
    ItemTouchHelper itemTouchHelper;

    public DraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rebound views get the current holder, replacing the one from the earlier bind, under the
        // library's BaseQuickAdapter_viewholder_support id.
        holder.itemView.setTag(R.id.BaseQuickAdapter_viewholder_support, holder);
        holder.itemView.setOnTouchListener(new DragTouchListener(this));
    }
}
