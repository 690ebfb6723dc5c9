/*
 * Apache HttpClient socket factory that opens TLS sockets from its own SSLContext. The context
 * checks certificates through SystemTrustManager, and the layered createSocket also runs the
 * inherited hostname verifier. AppHelper.initHttp builds one with an empty key store and sets the
 * browser-compatible verifier on it before handing it to HttpUtils.
 */
package com.dorlevel.tools.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/** 基于TLS的SSL socket，使用系统信任库校验证书 */
public final class TlsSocketFactory extends SSLSocketFactory {
	/**
	 * Created before the constructor body runs, so it is ready when init is called. getInstance
	 * can throw NoSuchAlgorithmException, which the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		SystemTrustManager tm = new SystemTrustManager(this);
		// Null key managers mean no client certificate is offered, and a null SecureRandom selects
		// the default source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		// Returns an unconnected socket from the custom context; the caller connects it.
		return this.sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket, such as one opened through a proxy, with
		// the given host and port for the session.
		SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host,
				port, autoClose);
		// The superclass's hostname check, which this override would otherwise skip.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
