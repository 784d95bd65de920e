/*
 * Both requests share SettingCallback for errors, which hides the dialog and shows the server
 * message. The list request is tied to the screen through addDisposable. The account request is
 * not, so its success still reaches clearUserDataSuccess on the view captured before the call.
 */
package unnamed;

import com.garrilix.mvp.data.bean.UserSettingPage;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.UidManager;

import io.reactivex.disposables.Disposable;

/**
 * Settings: loads the item list (Index/userSetPage) and destroys the account (Users/clearUser).
 */
public class UserSettingPresenter extends BasePresenter<ApiServiceImpl, UserSettingContract.View> {

    public void loadPageList() {
        if (model == null) {
            return;
        }
        model.fetchSettingPage(UidManager.getInstance().getUid())
                .subscribe(new HttpSubscriber<UserSettingPage>(new SettingCallback<UserSettingPage>() {
                    @Override
                    public void onSuccess(UserSettingPage page) {
                        // A page whose list is null shows nothing and gives no message.
                        if (view != null && page.getList() != null) {
                            view.showPageList(page.getList());
                        }
                    }
                }));
    }

    public void destroyAccount() {
        if (model == null) {
            return;
        }
        view.showDialog("正在注销账号...");
        // The view is captured here because the field may be null by the time the answer arrives;
        // the captured view gets clearUserDataSuccess regardless.
        final UserSettingContract.View settings = view;
        model.clearUser(UidManager.getInstance().getUid())
                .subscribe(new HttpSubscriber<Object>(new SettingCallback<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Not disposed with the screen: its answer clears the local data also after leaving.
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Only hiding the dialog depends on the view still being attached.
                        if (view != null) {
                            view.hideDialog();
                        }
                        settings.clearUserDataSuccess();
                    }
                }));
    }

    /**
     * Subclasses supply onSuccess. They may override onSubscribe to skip registration, as
     * destroyAccount does.
     */
    private abstract class SettingCallback<T> implements ApiCallback<T> {
        @Override
        public void onSubscribe(Disposable disposable) {
            addDisposable(disposable);
        }

        @Override
        public void onError(HttpErrorException e) {
            if (view != null) {
                view.hideDialog();
                view.showMsg(e.getMessage());
            }
        }
    }
}
