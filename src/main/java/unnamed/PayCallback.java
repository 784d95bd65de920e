/*
 * Each outcome carries a message and the payType it came from, so one callback serves both kinds.
 */
package unnamed;

/**
 * Outcome of a payment; payType 1 is WeChat, 2 Alipay.
 */
public interface PayCallback {
    void onPaySuccess(String msg, int payType);

    void onPayFailed(String msg, int payType);

    void onPayCancel(String msg, int payType);
}
