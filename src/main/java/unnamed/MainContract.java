/*
 * The callbacks MainPresenter makes on the home map screen, with loadFailed carrying the error
 * code of a failed request.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.data.bean.UserInfo;

import java.util.List;

/**
 * Home map contract: MainPresenter reports the user's own info, the friend list and remark
 * changes to the map screen.
 */
public interface MainContract {

    interface View extends BaseView {
        void showUserInfo(UserInfo userInfo);

        void loadFailed(int code);

        void onFriendsLoaded(List<FriendInfo> list);

        void onRemarkUpdated();
    }
}
