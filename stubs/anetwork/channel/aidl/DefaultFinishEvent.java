// Stand-in for Alibaba's network library's finish event (anetwork.channel.aidl.DefaultFinishEvent):
// the result code of a finished request.
package anetwork.channel.aidl;

import anet.channel.statist.RequestStatistic;

public class DefaultFinishEvent {
    private final int code;

    /**
     * desc and statistic are dropped here, while the library's event keeps them.
     */
    public DefaultFinishEvent(int code, String desc, RequestStatistic statistic) {
        this.code = code;
    }

    public int getHttpCode() {
        return code;
    }
}
