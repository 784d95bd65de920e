/*
 * Checks that applySchedulers runs the upstream work on a thread other than the main one and
 * delivers the value on the main looper's thread.
 */
package com.garrilix.network;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxSchedulersTest {

    @Test
    public void workRunsOffTheMainThreadAndTheResultArrivesOnIt() throws InterruptedException {
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> receiver = new AtomicReference<>();
        Observable.fromCallable(() -> {
            worker.set(Thread.currentThread());
            return 1;
        }).compose(RxSchedulers.<Integer>applySchedulers()).subscribe(v -> receiver.set(Thread.currentThread()));
        // Under Robolectric the main looper only runs posted work when idled, so the loop idles it
        // every 20 ms for up to 100 rounds, about 2 seconds; if nothing arrives, receiver stays
        // null and assertSame fails.
        for (int i = 0; i < 100 && receiver.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        assertSame(Looper.getMainLooper().getThread(), receiver.get());
    }
}
