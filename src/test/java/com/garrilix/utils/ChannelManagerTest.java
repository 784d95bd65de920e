/*
 * Checks that ChannelManager keeps the channel both in Hawk under KEY_CHANNEL and in a file on
 * external storage, restores it from the file when Hawk holds an empty value, and clears both.
 * File writes and deletes may finish after the call returns, so the test polls for the file.
 */
package com.garrilix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.orhanobut.hawk.Hawk;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    /**
     * Polls every 10 ms for up to 300 rounds, about 3 seconds, and returns quietly on timeout,
     * leaving the next assertion to fail.
     */
    private static void waitUntil(File file, boolean exists) throws InterruptedException {
        for (int i = 0; i < 300 && file.exists() != exists; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void theChannelIsKeptInHawkAndItsFileAndCleared() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Hawk must be initialised before ChannelManager reads or writes it.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        File file = new File(Environment.getExternalStorageDirectory(), "system/channel/location");
        ChannelManager channels = ChannelManager.getInstance();

        channels.saveChannel("huawei");
        waitUntil(file, true);
        assertEquals("huawei", FileUtil.readFile(file.getPath()));

        // Hawk lost it (data cleared): the file gives it back
        Hawk.put("KEY_CHANNEL", "");
        // With the stored value empty, getChannel falls back to the file and writes the value back
        // into Hawk, as the next assertion shows.
        assertEquals("huawei", channels.getChannel());
        assertEquals("huawei", Hawk.get("KEY_CHANNEL", ""));

        channels.clearChannel();
        waitUntil(file, false);
        assertFalse(file.exists());
        // Once both sources are cleared, getChannel gives an empty string rather than null.
        assertEquals("", channels.getChannel());
        // the APK carries no Walle channel here
        assertNull(channels.getWalleInfo(RuntimeEnvironment.getApplication()));
    }
}
