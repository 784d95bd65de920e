/*
 * Callback for friend-list results and for friend-add actions that come with text.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendAdd;
import com.garrilix.mvp.data.bean.FriendResult;

public interface FriendListener {

    void onUserFriendResult(FriendResult friendResult);

    void onUserDoFriend(FriendAdd friendAdd, String text);
}
