/*
 * Checks ClickThrottle's static time gates: enableClick allows one call, refuses an immediate
 * second one and allows again after the wait, while enableClickBtn keeps its own last-click time.
 */
package com.garrilix.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickThrottleTest {

    @Test
    public void aSecondClickInsideTheWindowIsRefused() throws InterruptedException {
        // the gates are static: screens of earlier tests may have clicked just now
        Thread.sleep(1050);
        // The 1050 ms waits are longer than the gate's window, so this first call passes whatever
        // earlier tests clicked.
        assertTrue(ClickThrottle.enableClick());
        assertFalse(ClickThrottle.enableClick());
        Thread.sleep(1050);
        assertTrue(ClickThrottle.enableClick());
        // each gate keeps its own time
        assertTrue(ClickThrottle.enableClickBtn());
    }
}
