/*
 * Declares what the e-fence screen's view must show: friend info, loading state, success, and
 * failures with their code and message.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendInfo;

/**
 * E-fence screen: loads the friend and saves the fence.
 */
public interface FriendContract {

    interface View extends BaseView {
        void showFriendInfo(FriendInfo friendInfo);

        void loadFailed(int code, String msg);

        void showLoading();

        void hideLoading();

        void loadSuccess();
    }
}
