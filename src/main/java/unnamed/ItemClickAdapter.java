package unnamed;

import android.view.View;

/**
 * Forwards only plain item clicks to onClickItem. Long clicks and child clicks are ignored.
 */
public abstract class ItemClickAdapter extends RecyclerItemClickListener {

    @Override
    public void onItemClick(QuickAdapter adapter, View view, int position) {
        onClickItem(adapter, view, position);
    }

    @Override
    public void onItemLongClick(QuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(QuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(QuickAdapter adapter, View view, int position) {

    }


    /**
     * Called for each plain item click with the clicked position.
     */
    public abstract void onClickItem(QuickAdapter adapter, View view, int position);
}
