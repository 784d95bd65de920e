/*
 * Binds a long click to LongClickHandler.dispatch with the item, data and position captured when
 * the listener was built, so the position is the one at bind time, not at click time.
 */
package unnamed;

import android.view.View;

class LongClickDispatcher implements View.OnLongClickListener {
    final ItemAdapter owner;
    final LongClickHandler dispatcher;
    final ItemModel item;
    final Object data;
    final int position;

    LongClickDispatcher(ItemAdapter itemAdapter, LongClickHandler longClickHandler, ItemModel itemModel, Object data, int position) {
        this.owner = itemAdapter;
        this.dispatcher = longClickHandler;
        this.item = itemModel;
        this.data = data;
        this.position = position;
    }

    @Override 
    public boolean onLongClick(View view) {
        // Under Android's contract, returning true consumes the long click.
        return this.dispatcher.dispatch(this.item, this.data, this.position);
    }
}
