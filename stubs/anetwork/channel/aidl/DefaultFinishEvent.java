// Stand-in for Alibaba's network library's finish event (anetwork.channel.aidl.DefaultFinishEvent):
// the result code, its text and the request statistic.
package anetwork.channel.aidl;

import anet.channel.statist.RequestStatistic;

public class DefaultFinishEvent {
    private final int code;
    private final String desc;
    private final RequestStatistic statistic;

    public DefaultFinishEvent(int code, String desc, RequestStatistic statistic) {
        this.code = code;
        this.desc = desc;
        this.statistic = statistic;
    }

    public int getHttpCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public RequestStatistic getStatisticData() {
        return statistic;
    }
}
