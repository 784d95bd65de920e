/*
 * Lists the callbacks UserSettingPresenter drives: the settings list, a wait dialog and message
 * around requests, and clearUserDataSuccess once the server has cleared the account.
 */
package unnamed;

import com.garrilix.mvp.data.bean.UserSettingItem;

import java.util.List;

/**
 * Settings screen (UserSettingActivity) as UserSettingPresenter sees it.
 */
public interface UserSettingContract {

    interface View extends BaseView {
        void showPageList(List<UserSettingItem> list);

        void showDialog(String tip);

        void hideDialog();

        void showMsg(String msg);

        void clearUserDataSuccess();
    }
}
