// Stand-in for the Pangle network library's error (com.bytedance.sdk.adnet.err.VAdError).
package com.bytedance.sdk.adnet.err;

public class VAdError extends Exception {
    public VAdError(String message) {
        super(message);
    }

    public VAdError(Throwable cause) {
        super(cause);
    }
}
