/*
 * Defines the friend search screen: the view shows search results, the invite result, share data
 * with its type, a modal dialog and messages, and the presenter uses ApiServiceImpl as its model.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendAdd;
import com.garrilix.mvp.data.bean.ShareBean;

/**
 * Friend search screen: search by phone, send an invite, fetch the share text.
 */
public interface FriendAddContract {

    interface View extends BaseView {
        void showSearchResult(FriendAdd friendAdd);

        void showAddResult();

        void hideDialog();

        void showDialog(String msg);

        void showMsg(String msg);

        /**
         * type is handed back unchanged from getShareInfo, so the view knows which share was asked
         * for.
         */
        void showShareInfo(ShareBean shareBean, String type);
    }

    abstract class Presenter extends BasePresenter<ApiServiceImpl, View> {
        public abstract void searchFriend(String phone);

        public abstract void addFriend(String phone);

        public abstract void getShareInfo(String type);
    }
}
