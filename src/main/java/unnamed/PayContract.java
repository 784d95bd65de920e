/*
 * Pairs a payment view for the pay list, empty state, dialogs and messages with a presenter base
 * that requests the list and status and submits a payment.
 */
package unnamed;

import com.garrilix.mvp.data.bean.UserPayBean;

import java.util.List;

public interface PayContract {
   interface PayView extends BaseView {
      void showPayList(List<UserPayBean> payList);

      void showEmptyView();

      void hideDialog();

      void showDialog(String msg);

      void showMsg(String msg);
   }

   abstract class PayPresenter extends BasePresenter<ApiService, PayView> {
      public abstract void requestPayList();

      public abstract void requestPayStatus();

      public abstract void submitPay(String money, int payType);
   }
}
