/*
 * Encrypts and decrypts with Triple DES in ECB mode with PKCS5 padding, through one shared helper
 * that builds the key from the given bytes. Any failure is logged and gives null instead of an
 * exception.
 */
package com.garrilix.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding），密钥取前24字节；失败返回null
 */
public class DesUtil {

    public static byte[] desEdeEcbEncrypt(byte[] key, byte[] data) {
        return desEdeEcb(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] desEdeEcbDecrypt(byte[] key, byte[] data) {
        return desEdeEcb(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] desEdeEcb(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            // DESedeKeySpec uses the first 24 bytes of key and throws InvalidKeyException when
            // fewer are given, which ends in the null return.
            cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtil.logError("DesUtil", "desEdeEcb failed: " + e.getMessage());
            return null;
        }
    }
}
