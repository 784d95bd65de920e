/*
 * Checks small helpers in isolation: folder and file creation, a fixed-size byte stream, a length
 * comparator, a date adapter, an empty JSON source and a value provider. Each test builds its
 * object directly and asserts on one behaviour; only the file test touches the app's files
 * directory through Robolectric.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallTypesTest {

    @Test
    public void aFolderReplacesAFileInItsWayAndAFileIsCreatedInside() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "updates");
        // A plain file is placed where the folder should go, so createFolder must replace it with
        // a directory.
        assertTrue(folder.createNewFile());
        assertTrue(IoUtils.createFolder(folder));
        assertTrue(folder.isDirectory());
        assertTrue(IoUtils.createNewFile(new File(folder, "a.apk")));
        assertEquals(1, folder.list().length);
    }

    @Test
    public void anExactStreamGivesItsBufferOnlyWhenFilled() throws Exception {
        // Capacity 2, so two bytes fill the buffer exactly. A third byte makes it grow, after
        // which the exact array is refused with an IOException.
        ExactByteArrayOutputStream out = new ExactByteArrayOutputStream(2);
        out.write(new byte[]{1, 2});
        assertArrayEquals(new byte[]{1, 2}, out.toExactByteArray());
        out.write(3);
        try {
            out.toExactByteArray();
            throw new AssertionError("a grown buffer is not exact");
        } catch (IOException expected) {
        }
    }

    @Test
    public void byteArraysSortByLength() {
        List<byte[]> arrays = Arrays.asList(new byte[3], new byte[1], new byte[2]);
        // Sorted ascending by length, the lengths 3, 1, 2 become 1, 2, 3.
        arrays.sort(new ByteArrayLengthComparator());
        assertEquals(1, arrays.get(0).length);
        assertEquals(3, arrays.get(2).length);
    }

    @Test
    public void aDateIsStoredAsItsMillisecondsAndRebuilt() {
        DateTypeAdapter adapter = new DateTypeAdapter();
        Date date = new Date(1234567L);
        // Timestamp extends Date, so the adapter supports it too; the round trip through convert
        // keeps the 1234567 milliseconds.
        assertTrue(adapter.supports(java.sql.Timestamp.class));
        assertEquals(date, adapter.deserialize(adapter.convert(date), Date.class));
    }

    @Test
    public void theEmptySourceGivesAFreshObjectEachTime() {
        EmptyJsonSource source = new EmptyJsonSource();
        assertEquals(0, source.toJsonObject().length());
        // Each call returns a new object, so changes to one result never show in the next.
        assertNotSame(source.toJsonObject(), source.toJsonObject());
    }

    @Test
    public void theRelativeValueIsTheInterpolationPlusTheStaticValue() {
        ConstantValueProvider provider = new ConstantValueProvider();
        try {
            // Without a static value the provider throws instead of answering.
            provider.getValueInternal(0, 10, 10, 20, 0.5f, 0.5f, 0.5f);
            throw new AssertionError("a frame without a static value was answered");
        } catch (IllegalArgumentException expected) {
            // the static value must be set first
        }
        provider.setValue(5);
        // Halfway from 10 to 20 is 15, and adding the static value 5 gives 20.
        assertEquals(Integer.valueOf(20), provider.getValueInternal(0, 10, 10, 20, 0.5f, 0.5f, 0.5f));
    }
}
