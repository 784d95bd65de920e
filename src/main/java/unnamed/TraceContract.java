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
     * Time range bounds are passed as strings. batchId selects one recorded trace.
     */
    interface Model extends BaseModel {
        Observable<FriendInfo> fetchFriendInfo(String deviceId, String userId);

        Observable<List<TraceData>> fetchTraceList(String deviceId, String userId, String beginTime, String endTime);

        Observable<List<TraceData>> fetchTraceData(String deviceId, String userId, String batchId);
    }

    /**
     * showLoading and hideLoading bracket each request, and loadFailed receives the error code and
     * message.
     */
    interface TraceView extends BaseView {
        void showFriendInfo(FriendInfo friendInfo);

        void showTraceList(List<TraceData> traceList);

        void loadFailed(int code, String msg);

        void showLoading();

        void hideLoading();
    }

    /**
     * Binds Model and View through BasePresenter.
     */
    abstract class Presenter extends BasePresenter<Model, TraceView> {
        public abstract void getFriendInfo(String friendUserId);
        public abstract void getSelfTrace(String deviceId, String userId);
        public abstract void getFriendTrace(String deviceId, String userId , String batchId);
    }

}
