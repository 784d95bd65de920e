package com.garrilix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriPathUtilTest {

    @Test
    public void aFileUriGivesItsPathAndAnUnknownContentUriNothing() {
        assertEquals("/sdcard/a.jpg", UriPathUtil.getFilePath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/a.jpg")));
        assertNull(UriPathUtil.getFilePath(RuntimeEnvironment.getApplication(), Uri.parse("content://nobody/images/1")));
    }
}
