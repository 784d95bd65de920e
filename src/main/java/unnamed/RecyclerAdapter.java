/*
 * Keeps a list of items, inflates layoutResId for each row and leaves binding to the subclass's
 * convert. Once a load-more listener is set, one extra footer position follows the last item, and
 * that footer is inflated and bound by the AbstractLoadMoreView. Normal rows get an
 * ItemClickListener when created, and every holder keeps a reference back to this adapter.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout (subclasses bind a row in convert) and, once a load-more
 * listener is set, a footer row drawn by the load-more view. A row tap goes to
 * onItemClickListener.
 */
public abstract class RecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * The footer's view type; it must differ from 0, the type of every normal row.
     */
    private static final int FOOTER_VIEW = 0x00000222;

    /**
     * Never null: a null argument becomes a new empty ArrayList, and a given list is kept as the
     * same object.
     */
    protected final List<T> data;
    /**
     * The layout of every normal row; the list-only constructor leaves it 0.
     */
    private final int layoutResId;
    private AbstractLoadMoreView loadMoreView;
    private LoadMoreListener loadMoreListener;
    RecyclerItemClickListener onItemClickListener;

    public RecyclerAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public RecyclerAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public RecyclerAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K holder, T item);

    /**
     * Turns the footer on; the subclass decides when to call the listener.
     */
    public void setOnLoadMoreListener(LoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        // Only the listener is kept, and it being non-null is what adds the footer position.
        loadMoreListener = requestLoadMoreListener;
    }

    public void setLoadMoreView(AbstractLoadMoreView loadingView) {
        loadMoreView = loadingView;
    }

    public int getLoadMoreViewPosition() {
        // The footer sits right after the data; for example, 10 items put it at position 10.
        return data.size();
    }

    public RecyclerItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items plus a listener give 11 positions.
        return data.size() + (loadMoreListener == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Position data.size() is reached only when the footer exists, since otherwise the count
        // stops before it.
        return position == data.size() ? FOOTER_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // setLoadMoreView must have been called before the footer is created, since its layout
        // comes from loadMoreView.
        int layout = viewType == FOOTER_VIEW ? loadMoreView.getLayoutId() : layoutResId;
        // Every holder is built as a BaseViewHolder and cast to K.
        K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        holder.adapter = this;
        if (viewType != FOOTER_VIEW) {
            // The footer gets no click listener, so taps on it never reach onItemClickListener.
            holder.itemView.setOnClickListener(new ItemClickListener(holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == FOOTER_VIEW) {
            loadMoreView.convert(holder);
        } else {
            // position is also the data index, because the footer always comes after every item.
            convert(holder, data.get(position));
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
