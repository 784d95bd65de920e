// Stand-in for Alibaba's network library's error texts (anet.channel.util.ErrorConstant).
package anet.channel.util;

public class ErrorConstant {
    private static final int ERROR_REQUEST_TIME_OUT = -202;

    public static String getErrMsg(int code) {
        if (code == ERROR_REQUEST_TIME_OUT) {
            return "请求超时";
        }
        return "未知错误(" + code + ")";
    }
}
