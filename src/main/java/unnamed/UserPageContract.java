/*
 * The base presenter keeps a second, typed reference to the attached view in dialogHelper, set
 * only when the view implements UserPageView. Subclasses use it for dialogs, messages and page
 * requests; for any other view it stays null.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * User centre: the presenter loads the page through its view (UserPageView), which makes the
 * requests and shows the wait dialog.
 */
public interface UserPageContract {

    abstract class BasePresenter extends unnamed.BasePresenter<ApiServiceImpl, BaseView> {
        UserPageView dialogHelper;

        @Override
        public void attach(BaseView view, ApiServiceImpl model) {
            super.attach(view, model);
            if (view instanceof UserPageView)
                dialogHelper = (UserPageView) view;
        }

        public abstract void init(Intent intent, Bundle bundle);

        public abstract void loadShareInfo();

        public abstract void loadUserInfo(boolean showDialog);
    }
}
