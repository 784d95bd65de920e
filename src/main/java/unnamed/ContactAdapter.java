/*
 * An abstract recycler adapter for contact beans. It keeps its fragment so item taps can reach it,
 * and each bind attaches a fresh click listener.
 */
package unnamed;

import android.content.Context;

import com.garrilix.mvp.data.bean.ContactBean;
import com.garrilix.mvp.view.adapter.adapterHelper.BaseAdapterHelper;
import com.garrilix.mvp.view.adapter.adapterHelper.CommonRecyclerAdapter;

import java.util.List;

/**
 * Contact tiles of the one-key help page; a tap opens the contact (the trailing tile a new one).
 */
abstract class ContactAdapter extends CommonRecyclerAdapter<ContactBean> {
    final UserHelperFragment page;

    ContactAdapter(UserHelperFragment page, Context context, int layoutResId, List<ContactBean> data) {
        super(context, layoutResId, data);
        this.page = page;
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper holder, int position) {
        super.onBindViewHolder(holder, position);
        // A new listener is made on every bind and holds the bean at this position, so a recycled
        // row never reports the contact it showed before.
        holder.itemView.setOnClickListener(new ContactClickListener(this, data.get(position)));
    }
}
