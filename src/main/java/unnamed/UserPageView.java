/*
 * The view also makes the requests. The presenter gets the share info, page configuration and user
 * info Observables from it, then hands the results back through the show methods and the dialog
 * calls.
 */
package unnamed;

import com.garrilix.mvp.data.bean.ShareBean;
import com.garrilix.mvp.data.bean.UserInfo;

import java.util.List;

import io.reactivex.Observable;

/**
 * The user centre screen as its presenter sees it.
 */
public interface UserPageView extends BaseView {
    Observable<ShareBean> requestShareInfo(String uid);

    Observable<Object> requestPageConfig(String chanpinId, String uid);

    Observable<UserInfo> requestUserInfo(String chanpinId, String uid);

    void showUserPage(List<Object> items);

    void showShareInfo(ShareBean shareBean);

    void showDialog(String msg);

    void hideDialog();

    void showMsg(String msg);
}
