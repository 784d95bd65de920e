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
        assertTrue(ClickThrottle.enableClick());
        assertFalse(ClickThrottle.enableClick());
        // each gate keeps its own time
        assertTrue(ClickThrottle.enableClickBtn());
        Thread.sleep(1050);
        assertTrue(ClickThrottle.enableClick());
    }
}
