/*
 * Adapts a List<T> to a RecyclerView with BaseAdapterHelper rows. Each row's view type is the
 * layout id that getLayoutResId returns for its item, and onCreateViewHolder inflates that id
 * directly, so overriding getLayoutResId is enough for mixed layouts. Every mutator changes the
 * held list and then calls notifyDataSetChanged, which rebinds all rows.
 */
package com.garrilix.mvp.view.adapter.adapterHelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garrilix.mvp.view.adapter.adapterHelper.interfaces.IAdapter;
import com.garrilix.mvp.view.adapter.adapterHelper.interfaces.IData;

import java.util.List;

/**
 * List adapter with one row layout; subclasses bind a row in onUpdate. It keeps the list it is
 * given and changes that same list, so callers that hold it see the current rows.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<BaseAdapterHelper>
        implements IAdapter<T>, IData<T> {
    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;

    public CommonRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    @Override
    public int getLayoutResId(T item) {
        return layoutResId;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the layout id is the view type, two items share recycled holders only when they
        // use the same layout.
        return getLayoutResId(data.get(position));
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseAdapterHelper(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper holder, int position) {
        onUpdate(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but getItemViewType and every mutator dereference
        // data, so those need a non-null list.
        return data == null ? 0 : data.size();
    }

    @Override
    public void add(T t) {
        data.add(t);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * indexOf returns -1 when oldValue is absent, and set(-1, value) then throws
     * IndexOutOfBoundsException from the list.
     */
    @Override
    public void set(T oldValue, T newValue) {
        set(data.indexOf(oldValue), newValue);
    }

    @Override
    public void set(int index, T value) {
        data.set(index, value);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T t) {
        data.remove(t);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public void replaceAll(List<T> list) {
        // When the adapter's own list is passed in, the clear is skipped, because clearing it
        // first would leave addAll nothing to copy. A null list just empties the rows.
        if (list != data) {
            data.clear();
            if (list != null) data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T t) {
        return data.contains(t);
    }

    @Override
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
