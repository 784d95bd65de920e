/*
 * Counts how many times a failing source is subscribed when retried through RetryWithDelay with
 * zero delay. Ordinary errors get the first try plus maxRetries, while an unknown host stops after
 * the first try.
 */
package com.garrilix.network;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import org.junit.Test;

public class RetryWithDelayTest {

    private static int attempts(Throwable error, int maxRetries) {
        AtomicInteger count = new AtomicInteger();
        // defer reruns the lambda on every resubscription, so the counter equals the number of
        // attempts; the final error must still be the original type.
        Observable.defer(() -> {
            count.incrementAndGet();
            return Observable.error(error);
        }).retryWhen(new RetryWithDelay(0, maxRetries)).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
                .assertError(error.getClass());
        return count.get();
    }

    @Test
    public void aFailingRequestIsRetriedUpToTheCount() {
        // First attempt plus two retries: 1 + 2 = 3.
        assertEquals(3, attempts(new IOException("down"), 2));
    }

    @Test
    public void anUnknownHostFailsAtOnce() {
        assertEquals(1, attempts(new UnknownHostException("nowhere"), 2));
    }
}
