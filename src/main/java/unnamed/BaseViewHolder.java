/*
 * Left null by the constructor, the adapter field is package-private so that RecyclerAdapter can
 * set it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of RecyclerAdapter; knows its adapter, so a row click can reach the adapter's listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    RecyclerAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public int getItemPosition() {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is not bound to
        // the adapter.
        return getAdapterPosition();
    }
}
