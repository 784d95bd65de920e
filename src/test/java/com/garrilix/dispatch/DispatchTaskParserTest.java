/*
 * Pins DispatchTaskParser's two string helpers. parseTaskName returns the text after the last
 * "task=" that has a character before it, and gives "pay" when that text is empty or no such
 * prefix exists. containsVirtual is a null-tolerant substring test for "virtual".
 */
package com.garrilix.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskParserTest {

    @Test
    public void taskNameIsTheTextAfterTheLastTaskPrefix() {
        assertEquals("sign", DispatchTaskParser.parseTaskName("open?task=sign"));
        // The last occurrence wins: "&task=b" follows "?task=a", so the result is "b".
        assertEquals("b", DispatchTaskParser.parseTaskName("x?task=a&task=b"));
    }

    @Test
    public void anEmptyTaskAPrefixAtTheStartOrAPlainUrlGivePay() {
        assertEquals("pay", DispatchTaskParser.parseTaskName("open?task="));
        // Here the only prefix starts at index 0, which does not count, so the fallback "pay"
        // comes back.
        assertEquals("pay", DispatchTaskParser.parseTaskName("task=sign"));
        assertEquals("pay", DispatchTaskParser.parseTaskName("https://example.org/page"));
        assertEquals("pay", DispatchTaskParser.parseTaskName(""));
    }

    @Test
    public void virtualIsASubstringTest() {
        assertTrue(DispatchTaskParser.containsVirtual("https://h/virtual/appTask?task=pay"));
        assertFalse(DispatchTaskParser.containsVirtual("https://h/appTask"));
        assertFalse(DispatchTaskParser.containsVirtual(null));
    }
}
