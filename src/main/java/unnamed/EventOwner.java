/*
 * The pay flow runs in three steps. requestPayList loads the packages through UserPayListCallback.
 * submitPay creates an order and passes it to the PayManager built in attach, which reports back
 * through the PayCallback methods. A success refreshes the VIP flag in Hawk and later posts a user
 * update through UserUpdateEventPoster. detach destroys the PayManager before the base presenter
 * detaches, and every subscription goes to addDisposable.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.garrilix.mvp.data.bean.PayOrderBean;
import com.garrilix.mvp.data.bean.UserInfo;
import com.garrilix.mvp.data.bean.UserPayBean;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.network.HttpSubscriber;
import com.garrilix.utils.PayManager;
import com.garrilix.utils.UidManager;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * VIP pay presenter: the package list (Pay/payPackage), the order (Pay/unifiedorder) handed to
 * PayManager, and after a payment the VIP state as the server reports it (Users/info).
 */
public class EventOwner extends PayContract.PayPresenter implements PayCallback {
    private PayManager payManager;

    @Override
    public void attach(PayContract.PayView view, ApiService model) {
        super.attach(view, model);
        // The view must be a Fragment: its activity is passed to PayManager, and any other view
        // type throws ClassCastException here.
        payManager = new PayManager(((Fragment) view).getActivity(), this);
    }

    @Override
    public void detach() {
        // Setting payManager to null after destroy makes a late order answer return early instead
        // of starting a payment.
        if (payManager != null) {
            payManager.destroy();
            payManager = null;
        }
        super.detach();
    }

    @Override
    public void requestPayList() {
        if (model == null) {
            return;
        }
        // The dialog is shown before the list request, and UserPayListCallback receives this
        // presenter to report back to.
        view.showDialog("正在加载...");
        model.fetchPayRecords(UidManager.getInstance().getUid())
                .subscribe(new HttpSubscriber<List<UserPayBean>>(new UserPayListCallback(this)));
    }

    @Override
    public void submitPay(String packageId, int payType) {
        if (model == null) {
            return;
        }
        view.showDialog("正在创建订单...");
        // The uid is read from UidManager at call time; payType is sent as its string form and
        // packageId as given.
        model.createPayOrder(UidManager.getInstance().getUid(), String.valueOf(payType), packageId)
                .subscribe(new HttpSubscriber<PayOrderBean>(new ApiCallback<PayOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(PayOrderBean order) {
                        // Returns silently when the presenter was detached in the meantime, so no
                        // payment starts after detach.
                        if (view == null || payManager == null) {
                            return;
                        }
                        view.hideDialog();
                        // Type 2 pays with only the order's sign string; every other type hands
                        // PayManager the whole order.
                        if (payType == 2) {
                            payManager.payWithSign(order.getSign());
                        } else {
                            payManager.pay(order);
                        }
                    }

                    @Override
                    public void onError(HttpErrorException e) {
                        if (view != null) {
                            view.hideDialog();
                            view.showMsg(e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestPayStatus() {
        if (model == null) {
            return;
        }
        // Passes 10000 as the first argument, as FrequentLocationModel.requestUserInfo does; only
        // the VIP flag is kept from the answer.
        model.fetchUserInfo("10000", UidManager.getInstance().getUid())
                .subscribe(new HttpSubscriber<UserInfo>(new ApiCallback<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // Stores "1" only for an exact "1"; null, "0" or any other value stores
                        // "0", so readers only ever see these two strings.
                        Hawk.put("KEY_USER_VIP", "1".equals(userInfo.getIs_vip()) ? "1" : "0");
                    }

                    @Override
                    public void onError(HttpErrorException e) {
                        if (view != null) {
                            view.showMsg(e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void onPaySuccess(String msg, int payType) {
        if (view != null) {
            view.showMsg(msg);
        }
        // The status refresh and the delayed update posting run independently; the update is
        // posted after a delay of 1000 whether or not the status answer has arrived.
        requestPayStatus();
        DelayUtils.postDelayed(new UserUpdateEventPoster(this), 1000);
    }

    /**
     * Failure and cancel only show the message and leave the stored VIP flag untouched.
     */
    @Override
    public void onPayFailed(String msg, int payType) {
        if (view != null) {
            view.showMsg(msg);
        }
    }

    @Override
    public void onPayCancel(String msg, int payType) {
        if (view != null) {
            view.showMsg(msg);
        }
    }
}
