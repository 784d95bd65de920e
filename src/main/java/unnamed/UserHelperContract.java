/*
 * Declares the callbacks UserHelperPresenter drives: a loading dialog around the contact request,
 * then either the contact list or an error message.
 */
package unnamed;

import com.garrilix.mvp.data.bean.ContactBean;

import java.util.List;

/**
 * The one-key help screen.
 */
public interface UserHelperContract {

    interface UserHelperView extends BaseView {
        void showContacts(List<ContactBean> list);

        void showMsg(String msg);

        void showDialog(String msg);

        void hideDialog();
    }
}
