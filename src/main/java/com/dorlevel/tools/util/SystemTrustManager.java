/*
 * Checks client and server certificate chains by passing every call to the platform's default X509
 * trust manager. The constructor builds a TrustManagerFactory with the default algorithm and no
 * key store, which makes it use the system trust store. It keeps the first X509TrustManager the
 * factory offers and throws KeyStoreException if there is none. TlsSocketFactory installs this in
 * its SSLContext.
 */
package com.dorlevel.tools.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** 委托给系统默认的X509TrustManager校验证书 */
final class SystemTrustManager implements X509TrustManager {

	final TlsSocketFactory factory;
	private final X509TrustManager delegate;

	SystemTrustManager(TlsSocketFactory factory)
			throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = factory;
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the system's default trusted certificates.
		tmf.init((KeyStore) null);
		X509TrustManager found = null;
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				found = (X509TrustManager) tm;
				break;
			}
		}
		if (found == null)
			throw new KeyStoreException("No X509TrustManager available");
		this.delegate = found;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		// Throws CertificateException when the chain does not lead to a system-trusted root, which
		// aborts the TLS handshake.
		delegate.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}

}
