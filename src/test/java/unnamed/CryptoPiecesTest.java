/*
 * Tests the encryption pieces. SecureStore must save a preference value in a form that does not
 * contain the plain text, and read it back. CipherInputStream must decrypt as it reads, and fail
 * rather than report a short read as full. MacOutputStream must pass data through and append one
 * MAC on close.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import com.facebook.crypto.mac.NativeMac;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoPiecesTest {

    @Test
    public void secureStoreKeepsValuesEncrypted() {
        Context context = RuntimeEnvironment.getApplication();
        SecureStore.saveValue(context, "secure", "token", "abc-123");
        String stored = context.getSharedPreferences("secure", Context.MODE_PRIVATE).getString("token", null);
        assertFalse(stored.contains("abc-123"));
        assertEquals("abc-123", SecureStore.loadValue(context, "secure", "token"));
    }

    @Test
    public void cipherStreamDecryptsWhatItReads() throws Exception {
        byte[] plain = new byte[600];
        new Random(1).nextBytes(plain);
        // Encryption and decryption share the same key and IV, so CTR decryption must give back
        // the plain bytes.
        SecretKeySpec key = new SecretKeySpec(new byte[16], "AES");
        IvParameterSpec iv = new IvParameterSpec(new byte[16]);
        Cipher encrypt = Cipher.getInstance("AES/CTR/NoPadding");
        encrypt.init(Cipher.ENCRYPT_MODE, key, iv);
        Cipher decrypt = Cipher.getInstance("AES/CTR/NoPadding");
        decrypt.init(Cipher.DECRYPT_MODE, key, iv);

        byte[] read = new byte[600];
        // A single read asking for all 600 bytes must return all of them at once.
        int n = new CipherInputStream(new ByteArrayInputStream(encrypt.doFinal(plain)), decrypt).read(read, 0, 600);
        assertEquals(600, n);
        assertArrayEquals(plain, read);

        // with 3-byte units the third 256-byte chunk gives 258 bytes, more than the scratch buffer holds
        decrypt = Cipher.getInstance("AES/CFB24/NoPadding");
        decrypt.init(Cipher.DECRYPT_MODE, key, iv);
        try {
            // The stream is asked for 800 bytes in one read, and it must throw rather than return
            // a count it did not fill.
            new CipherInputStream(new ByteArrayInputStream(new byte[800]), decrypt).read(new byte[800], 0, 800);
            fail("a short read was returned as whole");
        } catch (IOException expected) {
        }
    }

    @Test
    public void macStreamAppendsTheMacOnceOnClose() throws Exception {
        byte[] key = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef".getBytes("UTF-8");
        // NativeMac is created with a null argument and keyed with the 64-byte key above.
        NativeMac nativeMac = new NativeMac(null);
        nativeMac.init(key, key.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MacOutputStream stream = new MacOutputStream(nativeMac, out);
        stream.write('h');
        stream.write("ello".getBytes("UTF-8"), 0, 4);
        stream.close();
        // The second close checks that the MAC is appended on the first close only.
        stream.close();

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        byte[] expected = mac.doFinal("hello".getBytes("UTF-8"));
        byte[] written = out.toByteArray();
        // The output must be the 5 data bytes followed by one HMAC-SHA1 of hello, which is 20
        // bytes, so 25 bytes in all.
        assertEquals(5 + expected.length, written.length);
        assertArrayEquals(expected, Arrays.copyOfRange(written, 5, written.length));
    }
}
