/*
 * Narrows RecyclerItemClickListener to plain item clicks: onItemClick forwards to the abstract
 * onClickItem, while long clicks and child-view clicks are accepted and ignored.
 */
package unnamed;

import android.view.View;

public abstract class ItemClickAdapter extends RecyclerItemClickListener {

    @Override
    public void onItemClick(RecyclerAdapter adapter, View view, int position) {
        onClickItem(adapter, view, position);
    }

    @Override
    public void onItemLongClick(RecyclerAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(RecyclerAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(RecyclerAdapter adapter, View view, int position) {

    }


    /**
     * Subclasses implement only this method, and position arrives exactly as the listener received
     * it.
     */
    public abstract void onClickItem(RecyclerAdapter adapter, View view, int position);
}
