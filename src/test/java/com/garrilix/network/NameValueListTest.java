/*
 * Checks NameValueList as an ordered list of name and value pairs. put replaces an existing value
 * in place or appends a new pair, and the query and path string forms follow list order, while the
 * printed toMap is ordered by name. fromStr splits each item only at its first separator.
 */
package com.garrilix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;

public class NameValueListTest {

    @Test
    public void putReplacesTheFirstEntryAndTheFormsFollowTheList() {
        NameValueList list = new NameValueList();
        list.add("b", "2");
        list.add("a", 1);
        // b keeps its first position with the new value; c is new, so it goes to the end.
        list.put("b", "3");
        list.put("c", "x y");
        // Values are not URL-encoded in these forms; the space in "x y" passes through as is.
        assertEquals("b=3&a=1&c=x y", list.toString());
        assertEquals("/b/3/a/1/c/x y", list.toGetBodyK());
        assertEquals("{a=1, b=3, c=x y}", list.toMap().toString());
        list.remove("a");
        assertNull(list.getValue("a"));
        // An empty list gives an empty string with no leading separator.
        assertEquals("", new NameValueList().toUrlGetParams());
    }

    @Test
    public void fromStrSplitsOnTheFirstSeparatorOnly() {
        NameValueList list = new NameValueList();
        // The item "d" has no "=" and so no value, yet it still counts toward the size of 2.
        list.fromStr("a=b=c;d", ";", "=");
        assertEquals("b=c", list.getValue("a"));
        assertNull(list.getValue("d"));
        assertEquals(2, list.size());
    }

    @Test
    public void theComparatorSortsByName() {
        NameValueList list = new NameValueList();
        list.add("z", "1");
        list.add("m", "2");
        list.add("a", "3");
        // NameValueComparator compares names only, giving a, m, z whatever the values.
        Collections.sort(list, new NameValueComparator());
        assertEquals("a=3&m=2&z=1", list.toString());
    }
}
