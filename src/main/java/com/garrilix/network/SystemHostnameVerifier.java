/*
 * Checks each host name by calling the platform's default HttpsURLConnection verifier at the
 * moment of the check. A later setDefaultHostnameVerifier call therefore changes what this class
 * accepts.
 */
package com.garrilix.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名验证器，交给系统默认的验证器检查证书是否属于该主机
 */
final class SystemHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
