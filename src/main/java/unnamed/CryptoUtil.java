/*
 * Encrypts and decrypts short strings with triple DES in ECB mode. encrypt turns UTF-8 text into
 * Base64 cipher text, decrypt reverses both steps, and getKey supplies the key that both take.
 */
package unnamed;

import com.garrilix.utils.DesUtil;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts stored text with a fixed 3DES key of its own; the cipher text is kept as Base64.
 */
class CryptoUtil {
    private static final byte[] KEY = "garrilix.location.store!".getBytes(StandardCharsets.UTF_8);

    static byte[] getKey() {
        return KEY;
    }

    static String encrypt(byte[] key, String text) {
        return Base64Codec.encode(DesUtil.desEdeEcbEncrypt(key, text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(byte[] key, String text) {
        return new String(DesUtil.desEdeEcbDecrypt(key, Base64Codec.decode(text)), StandardCharsets.UTF_8);
    }
}
