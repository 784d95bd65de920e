/*
 * Subscribes to WelcomeModel.getAppConfig and reports to a DataLoader.LoadCallback view. The
 * config is stored in the static AppApplication.appConfig before the view is told, so screens
 * opened from loadSuccess can already read it.
 */
package unnamed;

import com.garrilix.base.AppApplication;
import com.garrilix.mvp.data.bean.AppConfigBean;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;

import io.reactivex.disposables.Disposable;

/**
 * Loads the app configuration into AppApplication.appConfig, where the login and pay screens read it.
 */
public class WelcomePresenter extends BasePresenter<WelcomeModel, DataLoader.LoadCallback> {

    public void loadAppConfig() {
        if (model == null) {
            return;
        }
        model.getAppConfig().subscribe(new HttpSubscriber<AppConfigBean>(new ApiCallback<AppConfigBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(AppConfigBean appConfigBean) {
                // Stored even when the view has detached, so a late answer still updates the
                // shared config.
                AppApplication.appConfig = appConfigBean;
                if (view != null) {
                    view.loadSuccess();
                }
            }

            @Override
            public void onError(HttpErrorException e) {
                if (view != null) {
                    // Only the error code is passed on, not the message.
                    view.loadFailed(e.getCode());
                }
            }
        }));
    }
}
