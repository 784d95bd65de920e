/*
 * Forwards a click on a list row to the adapter's item-click listener, with the row's position.
 */
package unnamed;

import android.view.View;

/**
 * 列表子项Item的点击事件
 */
class ItemClickListener implements View.OnClickListener {
    final BaseViewHolder holder;

    ItemClickListener(BaseViewHolder baseRecyclerViewHolder) {
        holder = baseRecyclerViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The listener is optional; clicks are ignored until one is set.
        if (holder.adapter.getOnItemClickListener() != null) {
            // The position is read at click time, so it matches the row's current place.
            holder.adapter.getOnItemClickListener().onItemClick(holder.adapter, view, holder.getItemPosition());
        }
    }
}
