/*
 * MVP contract pairing a user view, which shows message lists, a dialog with text and short
 * messages, with an abstract presenter over ApiService that handles a fid/status result and
 * refreshes.
 */
package unnamed;

import java.util.List;

public interface UserContract {

    interface UserView extends BaseView {
        void showMsgList(List<Object> list);

        void showDialog(String msg);

        void hideDialog();

        void showMsg(String msg);
    }

    abstract class UserPresenter extends BasePresenter<ApiService, UserView> {
        public abstract void handleResult(String fid, String status);

        public abstract void refresh();
    }
}
