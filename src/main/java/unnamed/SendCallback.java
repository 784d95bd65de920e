/*
 * Reports the result of a send with a toast and hands the request's subscription to the presenter.
 */
package unnamed;

import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

class SendCallback implements ApiCallback {
    final UserHelperPresenter owner;

    SendCallback(UserHelperPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HttpErrorException e) {
        // Error details are not shown; every failure gives the same prompt to retry.
        ToastUtils.show("发送失败，请重试！");
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Hands the subscription to the presenter's addDisposable as soon as the request starts.
        owner.addDisposable(d);
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtils.show("发送成功！");
    }
}
