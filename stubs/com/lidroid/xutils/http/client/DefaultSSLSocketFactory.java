/* Stand-in for xUtils 2's DefaultSSLSocketFactory (not served by any registry): TLS sockets checked
 * against the platform's trusted certificates. */
package com.lidroid.xutils.http.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

@SuppressWarnings("deprecation")
public class DefaultSSLSocketFactory extends SSLSocketFactory {

	private DefaultSSLSocketFactory() throws GeneralSecurityException {
		super((KeyStore) null);
	}

	public static DefaultSSLSocketFactory getSocketFactory() {
		try {
			return new DefaultSSLSocketFactory();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
