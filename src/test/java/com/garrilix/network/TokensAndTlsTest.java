/*
 * Decrypts the tokens that RequestParams builds, reversing the Base64 and triple-DES ECB steps to
 * read their JSON fields, and checks the TLS helpers in SslUtils. A proxy SSLSession that answers
 * only getPeerCertificates feeds a self-signed certificate to the hostname verifier, which must
 * accept only the name in that certificate. The first trust manager must reject the same
 * certificate.
 */
package com.garrilix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.garrilix.utils.DesUtil;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokensAndTlsTest {

    /**
     * Base64-decodes the token, decrypts it with DES-EDE in ECB mode using the key string's bytes,
     * and parses the UTF-8 result as JSON.
     */
    private static JSONObject open(String token) throws Exception {
        byte[] plain = DesUtil.desEdeEcbDecrypt("YOUR_REQUEST_ENCRYPTION_KEY".getBytes(), Base64.decode(token, Base64.DEFAULT));
        return new JSONObject(new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void tokensCarryTheirFieldsAndTheTimeEncrypted() throws Exception {
        // Token time is in seconds, so it is compared with a 5-second tolerance covering the gap
        // between this clock read and the one inside encodeUserToken.
        long now = System.currentTimeMillis() / 1000;
        JSONObject user = open(RequestParams.encodeUserToken("42", "1"));
        assertEquals("42", user.getString("uid"));
        assertEquals("1", user.getString("type"));
        assertTrue(Math.abs(user.getLong("time") - now) < 5);

        // A task token carries task_id; only that field is checked here.
        JSONObject task = open(RequestParams.encodeTaskToken("42", "t7"));
        assertEquals("t7", task.getString("task_id"));
    }

    /** A self-signed certificate made for the host name other.host. */
    private static final String OTHER_HOST_CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBljCCATygAwIBAgIUdJuB3H/ga2g5PBI13PlloN31uVswCgYIKoZIzj0EAwIw"
            + "FTETMBEGA1UEAwwKb3RoZXIuaG9zdDAeFw0yNjEyMTUxNTI2MDVaFw0zNjEyMTIx"
            + "NTI2MDVaMBUxEzARBgNVBAMMCm90aGVyLmhvc3QwWTATBgcqhkjOPQIBBggqhkjO"
            + "PQMBBwNCAARii/sW5t2uSzrZ0kffErx5TivpBG7hA59+yH397+hoWTY7Edn4jrbQ"
            + "kMBoBkr1fxdaMp8tSKLu3ax6udnilrYho2owaDAdBgNVHQ4EFgQUaV2WyE4QSQf8"
            + "M9XvdDZNgBT05SIwHwYDVR0jBBgwFoAUaV2WyE4QSQf8M9XvdDZNgBT05SIwDwYD"
            + "VR0TAQH/BAUwAwEB/zAVBgNVHREEDjAMggpvdGhlci5ob3N0MAoGCCqGSM49BAMC"
            + "A0gAMEUCIH54uu3js0YgjrYLI7bPnqlfHYWsMOd3riPfOpfLQdYxAiEAh3y8/IBF"
            + "MtWrX3TjCBdoogupqQdFGFwjWT4F+dM243E="
            + "\n-----END CERTIFICATE-----\n";

    @Test
    public void withoutAKeyStoreTheFactoryIsNullAndHostsAndCertificatesAreChecked() throws Exception {
        // Without a key store in this setup, createSslSocketFactory gives null rather than
        // throwing.
        assertNull(SslUtils.createSslSocketFactory());
        final Certificate certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(OTHER_HOST_CERTIFICATE.getBytes(StandardCharsets.US_ASCII)));
        // Every method except getPeerCertificates returns null, so the verifier may read only the
        // peer certificates; calling a method with a primitive return type would fail when
        // unboxing null.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> "getPeerCertificates".equals(method.getName()) ? new Certificate[]{certificate} : null);
        // Accepting the certificate's own name and refusing another shows the verifier matches
        // against the certificate rather than accepting every host.
        assertTrue(SslUtils.createHostnameVerifier().verify("other.host", session));
        assertFalse(SslUtils.createHostnameVerifier().verify("app.host", session));

        // Only the first trust manager is checked; the cast fails if the array starts with a
        // manager of another kind.
        X509TrustManager trustManager = (X509TrustManager) SslUtils.createTrustManagers()[0];
        try {
            // checkServerTrusted must throw CertificateException; reaching fail means the
            // certificate was accepted.
            trustManager.checkServerTrusted(new X509Certificate[]{(X509Certificate) certificate}, "EC");
            fail("a self-signed certificate was trusted");
        } catch (CertificateException expected) {
        }
    }
}
