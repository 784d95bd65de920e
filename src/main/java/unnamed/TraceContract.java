/*
 * Contract for the trace screen: the model returns friend info and trace lists as Observables, the
 * presenter requests them, and the view shows them or reports failures.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.data.bean.TraceData;

import java.util.List;

import io.reactivex.Observable;

/**
 * @desc : 轨迹展示页面
 */

public interface TraceContract {

    /**
     * Time range bounds are passed as strings.
     */
    interface Model extends BaseModel {
        Observable<FriendInfo> fetchFriendInfo(String uid, String fid);

        /**
         * Takes both the user id and the friend id, unlike fetchTraceData, which takes only the
         * user's own id.
         */
        Observable<List<TraceData>> fetchTraceList(String uid, String fid, String beginTime, String endTime);

        Observable<List<TraceData>> fetchTraceData(String uid, String beginTime, String endTime);
    }

    interface TraceView extends BaseView {
        void showFriendInfo(FriendInfo friendInfo);

        void showTraceList(List<TraceData> traceList);

        /**
         * Gets a numeric code and a message to report a failed load.
         */
        void loadFailed(int code, String msg);

        void showLoading();

        void hideLoading();
    }

    /**
     * The presenter is typed on this contract's Model and TraceView, so methods read only as far
     * as those interfaces allow.
     */
    abstract class Presenter extends BasePresenter<Model, TraceView> {
        public abstract void getFriendInfo(String friendUserId);
        public abstract void getSelfTrace(String beginTime, String endTime);
        public abstract void getFriendTrace(String fid, String beginTime, String endTime);
    }

}
