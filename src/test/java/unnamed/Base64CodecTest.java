/*
 * Compares Base64Codec with java.util.Base64 on random data. It also checks that decoding skips
 * whitespace and returns null for characters outside the alphabet.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Base64;
import java.util.Random;

import org.junit.Test;

public class Base64CodecTest {

    @Test
    public void encodesAndDecodesLikeTheJdk() {
        // A fixed seed keeps the data the same on every run. Lengths 0 to 39 cover empty input and
        // all three remainders of length mod 3, and so every padding case.
        Random random = new Random(7);
        for (int len = 0; len < 40; len++) {
            byte[] data = new byte[len];
            random.nextBytes(data);
            String text = Base64.getEncoder().encodeToString(data);
            assertEquals(text, Base64Codec.encode(data));
            assertArrayEquals(data, Base64Codec.decode(text));
        }
    }

    @Test
    public void decodingSkipsLineBreaksAndRefusesForeignCharacters() {
        assertArrayEquals("hello".getBytes(), Base64Codec.decode("aGVs\r\nbG8=\t"));
        assertNull(Base64Codec.decode("aGV*bG8="));
    }
}
