/*
 * Builds the config request with the common parameters, unwraps the response to AppConfigBean and
 * applies the shared schedulers. Nothing is sent until the returned Observable is subscribed.
 */
package unnamed;

import com.garrilix.mvp.data.bean.AppConfigBean;
import com.garrilix.network.ApiClient;
import com.garrilix.network.RequestParams;
import com.garrilix.network.RxSchedulers;

import io.reactivex.Observable;

/**
 * Loads the app configuration (Index/appConfig).
 */
public class WelcomeModel implements BaseModel {
    public Observable<AppConfigBean> getAppConfig() {
        return ApiClient.getInstance().getApi()
                .getAppConfig(RequestParams.commonParams())
                .map(new ApiClient.ResponseUnwrapper<AppConfigBean>())
                .compose(RxSchedulers.applySchedulers());
    }
}
