/*
 * Binds one friend-invite row in a multitype list: avatar, name, message, an unread dot, and
 * either the agree/refuse buttons or a final status label. The status string decides what shows:
 * "0" means pending, "1" agreed, and any other value is shown as refused. Button taps go to
 * FriendListener.onUserDoFriend with the chosen answer. The binder itself changes neither the item
 * nor the row, so the buttons stay until the item is updated and rebound.
 */
package com.garrilix.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrilix.location.R;
import com.garrilix.mvp.data.bean.FriendAdd;

import me.drakeet.multitype.ItemViewBinder;
import unnamed.FriendListener;

/**
 * A friend invite in the message centre: pending invites ("0") offer agree ("1") and refuse ("2").
 */
public class FriendAddViewBinder extends ItemViewBinder<FriendAdd, FriendAddViewBinder.ViewHolder> {
    private final Context mContext;
    private final FriendListener mListener;

    public FriendAddViewBinder(Context context, FriendListener listener) {
        mContext = context;
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_friend_add, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FriendAdd item) {
        Glide.with(mContext).load(item.getPic())
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.msg_avatar_bg))
                .into(holder.avatarIv);
        // Only a null name falls back to the phone number; an empty name stays empty, unlike
        // displayName, which uses TextUtils.isEmpty.
        holder.nameTv.setText(item.getUname() != null ? item.getUname() : item.getPhone());
        holder.msgTv.setText(item.getMessage());
        // Any read value other than "1", null included, shows the dot.
        holder.unreadDot.setVisibility("1".equals(item.getRead()) ? View.GONE : View.VISIBLE);
        boolean pending = "0".equals(item.getStatus());
        holder.agreeTv.setVisibility(pending ? View.VISIBLE : View.GONE);
        holder.refuseTv.setVisibility(pending ? View.VISIBLE : View.GONE);
        // All three views are set on every bind, so a recycled row never keeps the buttons or the
        // label from its previous item.
        holder.statusTv.setVisibility(pending ? View.GONE : View.VISIBLE);
        // This is also evaluated for pending rows, where the label is hidden. A status of null or
        // "3" would read as refused.
        holder.statusTv.setText("1".equals(item.getStatus()) ? "已同意" : "已拒绝");
        // Agree sends "1" and refuse sends "2", the same values this row reads back from
        // getStatus.
        holder.agreeTv.setOnClickListener(v -> mListener.onUserDoFriend(item, "1"));
        holder.refuseTv.setOnClickListener(v -> mListener.onUserDoFriend(item, "2"));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;
        final TextView nameTv;
        final TextView msgTv;
        final View unreadDot;
        final TextView agreeTv;
        final TextView refuseTv;
        final TextView statusTv;

        ViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.msgAvatarIv);
            nameTv = itemView.findViewById(R.id.msgNameTv);
            msgTv = itemView.findViewById(R.id.msgContentTv);
            unreadDot = itemView.findViewById(R.id.msgUnreadDot);
            agreeTv = itemView.findViewById(R.id.agreeTv);
            refuseTv = itemView.findViewById(R.id.refuseTv);
            statusTv = itemView.findViewById(R.id.inviteStatusTv);
        }
    }
}
