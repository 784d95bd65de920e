/*
 * Binds one person in the home friend strip: a round avatar and a display name. A tap posts a
 * FriendInfoEvent carrying the item to the default EventBus. MapInfoWindowAdapter uses the static
 * displayName as well, so the strip and the map markers label a person the same way.
 */
package com.garrilix.mvp.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.utils.CircleTransform;
import com.garrilix.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;

import me.drakeet.multitype.ItemViewBinder;
import unnamed.FriendInfoEvent;

/**
 * One person in the home friend strip; a tap posts FriendInfoEvent for the map.
 */
public class HomeFriendItemViewBinder extends ItemViewBinder<FriendInfo, HomeFriendItemViewBinder.ViewHolder> {

    /**
     * "我自己" for the own entry, otherwise remark, user name or phone, the first that is set.
     */
    public static String displayName(FriendInfo info) {
        // The type check comes first, so the own entry never shows a remark or a name.
        if ("self".equals(info.getType())) return "我自己";
        if (!TextUtils.isEmpty(info.getRemark())) return info.getRemark();
        // Example: with an empty remark, a null uname and a set phone, the phone is returned. If
        // the phone is null too, null is returned and the TextView shows nothing.
        return TextUtils.isEmpty(info.getUname()) ? info.getPhone() : info.getUname();
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_friend, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, FriendInfo item) {
        holder.nameTv.setText(displayName(item));
        // The 40 dp avatar size is converted to pixels for this row's context and passed to
        // CircleTransform.
        int size = DensityUtils.dpToPx(holder.itemView.getContext(), 40.0F);
        Glide.with(holder.itemView.getContext())
                .load(item.getPic())
                .apply(new RequestOptions().placeholder(R.mipmap.default_header).error(R.mipmap.default_header)
                        .transform(new CircleTransform(size)))
                .into(holder.avatarIv);
        // The binder holds no reference to the receivers; any subscriber to FriendInfoEvent gets
        // the tapped item.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new FriendInfoEvent(item)));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;
        final TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.avatarIv);
            nameTv = itemView.findViewById(R.id.nameTv);
        }
    }
}
