/*
 * Acts as a flatMap step. It takes the page configuration answer, stores it as JSON through
 * UserInfoPresenter.cachePageConfigFor, then chains the user info request for uid.
 */
package unnamed;

import com.garrilix.mvp.data.bean.UserInfo;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Keeps the page configuration as JSON, then asks for the user's info.
 */
class UserInfoFlatMapper implements Function<Object, ObservableSource<UserInfo>> {
    final UserInfoPresenter presenter;
    final String uid;

    UserInfoFlatMapper(UserInfoPresenter presenter, String uid) {
        this.presenter = presenter;
        this.uid = uid;
    }

    @Override
    public ObservableSource<UserInfo> apply(Object config) {
        // A String is cached as it is; any other object is serialized with Gson first, so the
        // cache always holds text.
        UserInfoPresenter.cachePageConfigFor(presenter, config instanceof String ? (String) config : new Gson().toJson(config));
        UserPageView view = (UserPageView) presenter.view;
        // If the view has detached, an empty Observable ends the chain without a user info
        // request.
        return view == null ? Observable.<UserInfo>empty() : view.requestUserInfo("10000", uid);
    }
}
