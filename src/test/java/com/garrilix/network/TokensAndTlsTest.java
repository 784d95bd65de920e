package com.garrilix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.garrilix.utils.DesUtil;

import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokensAndTlsTest {

    private static JSONObject open(String token) throws Exception {
        byte[] plain = DesUtil.desEdeEcbDecrypt("YOUR_REQUEST_ENCRYPTION_KEY".getBytes(), Base64.decode(token, Base64.DEFAULT));
        return new JSONObject(new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void tokensCarryTheirFieldsAndTheTimeEncrypted() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject user = open(RequestParams.encodeUserToken("42", "1"));
        assertEquals("42", user.getString("uid"));
        assertEquals("1", user.getString("type"));
        assertTrue(Math.abs(user.getLong("time") - now) < 5);

        JSONObject task = open(RequestParams.encodeTaskToken("42", "t7"));
        assertEquals("t7", task.getString("task_id"));
    }

    @Test
    public void withoutAKeyStoreTheFactoryIsNullAndEveryHostAndCertificateIsTrusted() throws Exception {
        assertNull(SslUtils.createSslSocketFactory());
        assertTrue(SslUtils.createHostnameVerifier().verify("any.host", null));
        X509TrustManager trustManager = (X509TrustManager) SslUtils.createTrustManagers()[0];
        trustManager.checkServerTrusted(new X509Certificate[0], "RSA");
        assertEquals(0, trustManager.getAcceptedIssuers().length);
    }
}
