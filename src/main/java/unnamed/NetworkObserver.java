/*
 * Routes API callback events to the owning DataPresenter. Subscriptions go to it for disposal
 * tracking. On success or failure, loading is hidden on its view and the outcome is reported.
 */
package unnamed;

import com.garrilix.network.ApiCallback;
import com.garrilix.network.HttpErrorException;
import com.garrilix.utils.LogUtil;

import io.reactivex.disposables.Disposable;

class NetworkObserver implements ApiCallback<Object> {

    final DataPresenter owner;

    NetworkObserver(DataPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {
        owner.addDisposable(d);
    }


    @Override
    public void onSuccess(Object data) {
        if ( owner.view != null){
            owner.view.hideLoading();
            owner.view.loadSuccess();
        }

    }


    @Override
    public void onError(HttpErrorException e) {
        String msg = e.getMessage ();
       // The error is logged under the owner's tag even when no view is attached.
       LogUtil.logError ( owner.tag , "error msg = " + msg + " code = " + e.getCode ( ));
        
        if ( owner.view != null){
            owner.view.hideLoading();
            owner.view.loadFailed(e.getCode(), msg);
        }
    }

}
