// Stand-in for the Pangle network library's response (com.bytedance.sdk.adnet.core.s): the parsed
// result `a` or the error `c`, and the listener `s.a` told of success (a) or failure (b).
package com.bytedance.sdk.adnet.core;

import com.bytedance.sdk.adnet.err.VAdError;

public class s<T> {
    public final T a;
    public final VAdError c;

    public s(T result, VAdError error) {
        this.a = result;
        this.c = error;
    }

    public interface a<T> {
        void a(s<T> response);

        void b(s<T> response);
    }
}
