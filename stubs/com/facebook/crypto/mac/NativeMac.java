// Stand-in for Conceal's HMAC (com.facebook.crypto.mac.NativeMac), whose native code can't load on
// a JVM: the same HMAC-SHA1 computed with javax.crypto. The pom leaves the served class out of the
// unpacked conceal AAR, so this one takes its place (with the served class's public members,
// which conceal's own classes call).
package com.facebook.crypto.mac;

import com.facebook.crypto.util.NativeCryptoLibrary;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class NativeMac {
    private Mac mac;

    /**
     * library goes unused; Conceal's init first calls its ensureCryptoLoaded, which this version
     * never does.
     */
    public NativeMac(NativeCryptoLibrary library) {
    }

    public void init(byte[] key, int len) throws IOException {
        try {
            mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, 0, len, "HmacSHA1"));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public void update(byte b) throws IOException {
        checkInit().update(b);
    }

    public void update(byte[] bytes, int offset, int len) throws IOException {
        checkInit().update(bytes, offset, len);
    }

    public byte[] doFinal() throws IOException {
        return checkInit().doFinal();
    }

    public int getMacLength() {
        return 20;
    }

    public void destroy() {
        mac = null;
    }

    private Mac checkInit() throws IOException {
        if (mac == null) {
            throw new IOException("Mac has not been initialized");
        }
        return mac;
    }
}
