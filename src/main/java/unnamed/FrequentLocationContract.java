/*
 * Declares only the View: a showDialog and hideDialog pair, a success signal, messages and the
 * LocationBean list.
 */
package unnamed;

import com.garrilix.mvp.data.bean.LocationBean;

import java.util.List;

/**
 * Frequent places screen.
 */
public interface FrequentLocationContract {

    interface View extends BaseView {
        void showDialog(String msg);

        void hideDialog();

        void showSuccess();

        void showOftenStayList(List<LocationBean> list);

        void showMsg(String msg);
    }
}
