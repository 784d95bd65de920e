// Stand-in for the ByteDance analytics SDK's digest helper (com.bytedance.embedapplog.util.b):
// b(bytes) is the lower-case hex MD5 of the bytes.
package com.bytedance.embedapplog.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class b {
    public static String b(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
