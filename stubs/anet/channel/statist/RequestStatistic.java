// Stand-in for Alibaba's network library's per-request statistic (anet.channel.statist.RequestStatistic).
package anet.channel.statist;

import java.util.concurrent.atomic.AtomicBoolean;

public class RequestStatistic {
    public final AtomicBoolean isDone = new AtomicBoolean(false);
    public int statusCode;
    public String msg;
    public long rspEnd;

    @Override
    public String toString() {
        return "RequestStatistic{statusCode " + statusCode + ", msg " + msg + ", rspEnd " + rspEnd + "}";
    }
}
