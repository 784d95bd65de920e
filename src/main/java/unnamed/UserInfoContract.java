/*
 * Lists the callbacks UserInfoPresenter uses: a wait dialog and a message around each request, one
 * success callback per edited field (avatar, city, sex), and the province and city lists for the
 * picker.
 */
package unnamed;

import android.net.Uri;

import com.garrilix.mvp.data.bean.ProvinceJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen (UserInfoActivity) as UserInfoPresenter sees it.
 */
public interface UserInfoContract {

    interface UserInfoView extends BaseView {
        void showDialog(String msg);

        void hideDialog();

        void showMsg(String msg);

        void uploadAvatarSuccess(Uri uri);

        void updateCitySuccess(String city);

        void updateSexSuccess(String sex);

        void showCitySelectDialog(List<ProvinceJsonBean> provinces, ArrayList<ArrayList<String>> cities);
    }
}
