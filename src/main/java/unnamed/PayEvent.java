/*
 * Immutable holder that carries one pay result code from where it is received to whoever reads
 * getResultCode.
 */
package unnamed;

/**
 * WeChat pay result: 0 paid, 1 failed, anything else cancelled.
 */
public class PayEvent {
    private final int resultCode;

    public PayEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
