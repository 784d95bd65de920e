/*
 * Builds the TLS setup used by ApiClient. createSslSocketFactory loads one bundled BKS asset as
 * both key store and trust store, and returns a socket factory that presents that client key and
 * trusts that store, or null on any failure. createTrustManagers returns the platform default
 * trust managers, which ApiClient pairs with that factory.
 */
package com.garrilix.network;

import com.garrilix.base.AppApplication;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 从assets中的BKS密钥库创建SSL配置（客户端证书和信任证书）
 */
public class SslUtils {

    private static final String keystoreAsset = "qubu.bks";
    private static final String storePassword = "YOUR_KEYSTORE_PASSWORD";

    private static final String truststoreAsset = "qubu.bks";
    private static final String trustPassword = "YOUR_KEYSTORE_PASSWORD";

    private static final String KEYSTORE_TYPE = "BKS";
    private static final String SSL_PROTOCOL = "TLS";
    private static final String TRUST_ALGORITHM = "X509";

    //设置信任证书，双向还需要提供自己的keystore
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory socketFactory = null;
        try {
            final KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            final KeyStore trustStore = KeyStore.getInstance(KEYSTORE_TYPE);

            // Both streams open the same asset; each KeyStore needs its own stream because load
            // reads it through.
            final InputStream keyStoreInput = AppApplication.getAppContext().getAssets().open(keystoreAsset);
            final InputStream trustStoreInput = AppApplication.getAppContext().getAssets().open(truststoreAsset);

            keyStore.load(keyStoreInput, storePassword.toCharArray());
            trustStore.load(trustStoreInput, trustPassword.toCharArray());

            keyStoreInput.close();
            trustStoreInput.close();

            SSLContext sslContext = SSLContext.getInstance(SSL_PROTOCOL);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TRUST_ALGORITHM);
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(TRUST_ALGORITHM);

            trustManagerFactory.init(trustStore);
            // The key manager needs the store password again to unlock the private key entries.
            keyManagerFactory.init(keyStore, storePassword.toCharArray());

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

            // A null SecureRandom makes the context use the default source.
            sslContext.init(keyManagers, trustManagers, null);

            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure, such as a missing asset or a wrong password, leaves socketFactory null,
            // and the caller then keeps its default TLS setup.
            e.printStackTrace();
        }
        return socketFactory;
    }

    public static HostnameVerifier createHostnameVerifier() {
        return new SystemHostnameVerifier();
    }

    public static TrustManager[] createTrustManagers() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initializes the factory with the system's installed trust anchors;
            // any failure is rethrown as an unchecked IllegalStateException.
            trustManagerFactory.init((KeyStore) null);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
