/*
 * Immutable carrier of the picked FriendInfo; the reference is fixed at construction and is not
 * checked for null.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendInfo;

/**
 * Posted when a person is picked in the home friend strip or on the map.
 */
public class FriendInfoEvent {
    private final FriendInfo friendInfo;

    public FriendInfoEvent(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public FriendInfo getFriendInfo() {
        return friendInfo;
    }
}
