/*
 * An EventBus event whose flag is false when built with the no-argument constructor and can be set
 * only through the other constructor.
 */
package com.garrilix.mvp.data.bean;

/**
 * 用户或好友数据有变化（EventBus）
 */
public class UserUpDataEvent {
    private boolean deleteFriend;

    public UserUpDataEvent() {
    }

    public UserUpDataEvent(boolean deleteFriend) {
        this.deleteFriend = deleteFriend;
    }

    public boolean isDeleteFriend() {
        return deleteFriend;
    }
}
