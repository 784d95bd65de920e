/*
 * Binds a row reporting a friend's answer to the user's invite: avatar, name, message and an
 * unread dot driven by the read flag. A tap marks the item read locally with "1" and hides the dot
 * at once, without waiting for a rebind. It then passes the item to
 * FriendListener.onUserFriendResult.
 */
package com.garrilix.mvp.view.adapter;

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
import com.garrilix.mvp.data.bean.FriendResult;

import me.drakeet.multitype.ItemViewBinder;
import unnamed.FriendListener;

/**
 * A friend's answer to the user's invite in the message centre; a tap opens the friend's trace.
 */
public class FriendResultViewBinder extends ItemViewBinder<FriendResult, FriendResultViewBinder.ViewHolder> {
    private final FriendListener mListener;

    public FriendResultViewBinder(FriendListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_friend_result, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FriendResult item) {
        // Takes the context from the row view, so unlike FriendAddViewBinder this binder needs no
        // Context in its constructor.
        Glide.with(holder.itemView.getContext()).load(item.getPic())
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.msg_avatar_bg))
                .into(holder.avatarIv);
        // A null uname shows an empty name; there is no phone fallback here.
        holder.nameTv.setText(item.getUname());
        holder.msgTv.setText(item.getMessage());
        holder.unreadDot.setVisibility("1".equals(item.getRead()) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The item itself is updated so the dot stays hidden when this row is rebound later,
            // for example after scrolling back.
            item.setRead("1");
            holder.unreadDot.setVisibility(View.GONE);
            mListener.onUserFriendResult(item);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;
        final TextView nameTv;
        final TextView msgTv;
        final View unreadDot;

        ViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.msgAvatarIv);
            nameTv = itemView.findViewById(R.id.msgNameTv);
            msgTv = itemView.findViewById(R.id.msgContentTv);
            unreadDot = itemView.findViewById(R.id.msgUnreadDot);
        }
    }
}
