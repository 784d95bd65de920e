/*
 * Checks GzipZipUtil against small in-memory and on-disk inputs. Strings and bytes must survive a
 * gzip round trip, and bytes that are not gzip must come back as the very same array. Empty or
 * null input must yield null. Unzipping must write entries under the target folder and reject an
 * entry that climbs out of it. The zip archives are built during each test by a helper that stores
 * one entry holding the text data.
 */
package com.garrilix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GzipZipUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void gzipRoundTrips() {
        // The text mixes non-ASCII and ASCII characters, so the round trip also checks that the
        // charset is applied on both sides.
        byte[] packed = GzipZipUtil.gzipCompressString("定位 location", "UTF-8");
        assertEquals("定位 location", GzipZipUtil.gzipDecompressToString(packed, "UTF-8"));
        byte[] raw = {1, 2, 3, 4};
        assertArrayEquals(raw, GzipZipUtil.gunzipIfGzipped(GzipZipUtil.gzipCompress(raw)));
    }

    @Test
    public void plainBytesPassThroughAndEmptyInputGivesNull() {
        byte[] plain = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
        // assertSame rather than assertEquals: bytes without a gzip header must be returned
        // untouched, as the same reference.
        assertSame(plain, GzipZipUtil.gunzipIfGzipped(plain));
        assertNull(GzipZipUtil.gunzipIfGzipped(new byte[0]));
        assertNull(GzipZipUtil.gzipDecompressToString(null, "UTF-8"));
    }

    @Test
    public void unzipWritesEntriesAndRefusesOnesOutsideTheTarget() throws IOException {
        File dir = tmp.newFolder("out");
        // The target is passed as a string ending in a separator, which is the form unzipFile
        // receives in these tests.
        String target = dir.getPath() + "/";
        GzipZipUtil.unzipFile(zip("a/b.txt"), target);
        assertEquals("data", new String(Files.readAllBytes(new File(dir, "a/b.txt").toPath()), StandardCharsets.UTF_8));
        try {
            GzipZipUtil.unzipFile(zip("../evil.txt"), target);
            fail("an entry outside the target was written");
        } catch (IOException expected) {
            // The entry would land beside the output folder, so the check proves the refusal came
            // before any byte was written there.
            assertFalse(new File(dir.getParentFile(), "evil.txt").exists());
        }
        assertTrue(GzipZipUtil.closeQuietly(null));
    }

    private File zip(String entry) throws IOException {
        File f = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("data".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return f;
    }
}
