/*
 * Binds each PoiItem to a recycler row by putting its title and snippet into two text views. The
 * first row gets a different leading icon from all the others. The last row hides its divider
 * line. The fragment is the click listener for every row's select view, and each select view is
 * tagged with that row's PoiItem.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.garrilix.location.R;
import com.garrilix.mvp.view.adapter.adapterHelper.BaseAdapterHelper;
import com.garrilix.mvp.view.adapter.adapterHelper.CommonRecyclerAdapter;

import java.util.List;

class PoiItemAdapter extends CommonRecyclerAdapter<PoiItem> {
    /**
     * Used only to detect the last position; it is separate from the adapter's own data, so if its
     * size differs, the divider is hidden on the wrong row.
     */
    final List dataList;
    final MapPointSelectFragment fragment;

    PoiItemAdapter(MapPointSelectFragment mapPointSelectFragment, Context context, int layoutResId, List data, List list) {
        super(context, layoutResId, data);
        this.fragment = mapPointSelectFragment;
        this.dataList = list;
    }

    @Override
    public void onUpdate(BaseAdapterHelper baseAdapterHelper, PoiItem poiItem, int position) {
        ImageView img = baseAdapterHelper.getView(R.id.leftIv);
        TextView title = baseAdapterHelper.getView(R.id.titleTv);
        TextView des = baseAdapterHelper.getView(R.id.desTv);
        TextView selectTv = baseAdapterHelper.getView(R.id.selectPointTv);
        View line = baseAdapterHelper.getView(R.id.line);
        // The tag ties the clicked view to its item, because one fragment listener is shared by
        // all rows.
        selectTv.setTag(poiItem);
        selectTv.setOnClickListener(this.fragment);
        title.setText(poiItem.getTitle());
        des.setText(poiItem.getSnippet());
        if (position == 0) {
            img.setImageDrawable(this.fragment.getResources().getDrawable(R.mipmap.cqdd_icon_site_search));
        } else {
            img.setImageDrawable(this.fragment.getResources().getDrawable(R.mipmap.mapxd_icon_quan));
        }
        // Rows are rebound on reuse, so the divider must be set visible again on every row except
        // the last.
        if (position == this.dataList.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
