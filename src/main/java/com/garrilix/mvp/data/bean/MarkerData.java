/*
 * An immutable wrapper that holds the FriendInfo a home map marker stands for.
 */
package com.garrilix.mvp.data.bean;

/**
 * 首页地图上好友标记携带的数据
 */
public class MarkerData {
    private FriendInfo friendInfo;

    public MarkerData(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public FriendInfo getFriendInfo() {
        return friendInfo;
    }
}
