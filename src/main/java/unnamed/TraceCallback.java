/*
 * Receives the outcome of a trace list request for TraceListPresenter. The subscription's
 * Disposable is handed to the presenter through addDisposable. Success hides loading and shows the
 * list. An error logs its message and code, then hides loading and reports the failure.
 */
package unnamed;

import com.garrilix.mvp.data.bean.TraceData;
import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.utils.LogUtil;

import java.util.List;

import io.reactivex.disposables.Disposable;

class TraceCallback implements ApiCallback<List<TraceData>> {
    final TraceListPresenter presenter;

    TraceCallback(TraceListPresenter traceListPresenter) {
        this.presenter = traceListPresenter;
    }

    @Override
    public void onSuccess(List<TraceData> list) {
        // When the presenter's view is null the result is dropped without any UI update.
        if (this.presenter.view != null) {
            this.presenter.view.hideLoading();
            this.presenter.view.showTraceList(list);
        }
    }

    @Override
    public void onError(HttpErrorException e) {
        String message = e.getMessage();
        // The error is logged before the view check, so it is recorded even when no view can show
        // it.
        LogUtil.logError(this.presenter.tag, "error msg = " + message + " code = " + e.getCode());
        if (this.presenter.view != null) {
            this.presenter.view.hideLoading();
            this.presenter.view.loadFailed(e.getCode(), message);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.presenter.addDisposable(disposable);
    }
}
