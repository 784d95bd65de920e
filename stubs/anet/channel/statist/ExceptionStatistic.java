// Stand-in for Alibaba's network library's error statistic (anet.channel.statist.ExceptionStatistic).
package anet.channel.statist;

public class ExceptionStatistic {
    private final int resultCode;
    private final String errorMsg;
    private final RequestStatistic requestStatistic;
    private final Throwable exception;

    public ExceptionStatistic(int resultCode, String errorMsg, RequestStatistic requestStatistic, Throwable exception) {
        this.resultCode = resultCode;
        this.errorMsg = errorMsg;
        this.requestStatistic = requestStatistic;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "ExceptionStatistic{" + resultCode + ", " + errorMsg + ", " + requestStatistic + ", " + exception + "}";
    }
}
