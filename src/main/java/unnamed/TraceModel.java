/*
 * Each method builds request params with RequestParams and calls the matching ApiClient endpoint.
 * It then maps the result through ResponseUnwrapper, applies RxSchedulers.applySchedulers, and
 * returns the observable for the presenter to subscribe to.
 */
package unnamed;

import com.garrilix.mvp.data.bean.FriendInfo;
import com.garrilix.mvp.data.bean.TraceData;
import com.garrilix.network.ApiClient;
import com.garrilix.network.RequestParams;
import com.garrilix.network.RxSchedulers;

import java.util.List;

import io.reactivex.Observable;

/**
 * Trace requests: a friend's info, a friend's trajectory and the user's own trajectory.
 */
public class TraceModel implements TraceContract.Model {

    @Override
    public Observable<FriendInfo> fetchFriendInfo(String uid, String fid) {
        return ApiClient.getInstance().getApi()
                .getFriendData(RequestParams.fidParams(uid, fid))
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<List<TraceData>> fetchTraceList(String uid, String fid, String beginTime, String endTime) {
        // The friend trajectory takes the uid and fid plus the time span. fetchTraceData drops fid
        // and uses timeRangeParams instead.
        return ApiClient.getInstance().getApi()
                .getFriendTrajectory(RequestParams.timeSpanParams(uid, fid, beginTime, endTime))
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<List<TraceData>> fetchTraceData(String uid, String beginTime, String endTime) {
        return ApiClient.getInstance().getApi()
                .getTrajectory(RequestParams.timeRangeParams(uid, beginTime, endTime))
                .map(new ApiClient.ResponseUnwrapper<>())
                .compose(RxSchedulers.applySchedulers());
    }
}
