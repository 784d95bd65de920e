/*
 * Connects two payment paths and reports their outcomes through one PayCallback. WeChat payment
 * builds a request from a PayOrderBean and sends it through a lazily created IWXAPI. The result
 * comes back later as a PayEvent on the EventBus, which the constructor registers this manager
 * with. Alipay payment runs an RxJava chain that creates a PayTask, maps it to a PayResult, turns
 * failed results into errors and passes the outcome to a PayObserver. Call destroy when done, so
 * the bus registration and any tracked subscriptions end.
 */
package com.garrilix.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.garrilix.base.AppApplication;
import com.garrilix.mvp.data.bean.AppConfigBean;
import com.garrilix.mvp.data.bean.PayOrderBean;
import com.garrilix.mvp.data.bean.PayResult;
import com.garrilix.network.RxSchedulers;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.PayEvent;
import unnamed.PayCallback;

/**
 * 支付管理类
 */
public class PayManager {
    Activity activity;
    PayCallback callback;
    private CompositeDisposable disposables;

    public PayManager(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        EventBus.getDefault().register(this);
    }


    private IWXAPI wxApi;

    /**
     * The WeChat API is created once and reused. Its app id comes from the global app config, and
     * a fixed literal id is used when the config or its app id is missing or empty.
     */
    private void ensureWxApi() {
        if (wxApi == null) {
            AppConfigBean bean = AppApplication.appConfig;
            if (bean == null || TextUtils.isEmpty(bean.getAppid())) {
                wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            } else {
                wxApi = WXAPIFactory.createWXAPI(activity, AppApplication.appConfig.getAppid());
            }
        }
    }

    /**
     * Runs on the main thread. Result code 0 reports success, 1 reports failure, and any other
     * code, such as -2, reports cancellation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResults(PayEvent event) {
        if (event != null && callback != null) {
            if (event.getResultCode() == 0) {
                //支付成功;
                callback.onPaySuccess("支付成功", 1);
            } else if (event.getResultCode() == 1) {
                callback.onPayFailed("支付失败，请重试！", 1);
            } else {
                callback.onPayCancel("支付已取消！", 1);
            }
        }
    }

    /**
     * 微信支付
     */
    public void pay(PayOrderBean orderBean) {
        ensureWxApi();
        // When a callback is set, a missing WeChat client is reported as a failure and no request
        // is sent.
        if (!wxApi.isWXAppInstalled()) {
            if (callback != null) {
                callback.onPayFailed("您未安装微信客户端", 1);
                return;
            }
        }
        PayReq paymentParams = new PayReq();
        paymentParams.appId = orderBean.getAppid();
        paymentParams.partnerId = orderBean.getPartnerid();
        paymentParams.prepayId = orderBean.getPrepay_id();
        paymentParams.packageValue = orderBean.getPackageX();
        // PayReq holds the nonce and the timestamp as strings, so both values are converted.
        paymentParams.nonceStr = String.valueOf(orderBean.getNoncestr());
        paymentParams.timeStamp = String.valueOf(orderBean.getTimestamp());
        paymentParams.sign = orderBean.getSign();
        wxApi.sendReq(paymentParams);
    }

    /**
     * Pairs with the registration in the constructor. Without it, EventBus keeps a reference to
     * this manager and its activity and keeps delivering pay events.
     */
    public void destroy() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each call starts a new chain. Input errors from PayTaskSource and failed results from
     * PayResultChecker both reach PayObserver as errors.
     */
    public void payWithSign(String sign) {
        Observable.create(new PayTaskSource(this, sign)).map(new AlipayPayFunction(this, sign))
                .compose(resultTransformer())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PayObserver(this));
    }

    public ObservableTransformer<PayResult, PayResult> resultTransformer() {
        return new PayResultTransformer(this);
    }

    /**
     * The set is created on first use. Once destroy has disposed it, RxJava disposes any later
     * addition at once.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }


}
