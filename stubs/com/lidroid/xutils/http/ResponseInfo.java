/* Stand-in for xUtils 2's ResponseInfo (not served by any registry): a successful reply. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final int statusCode;
	public final T result;

	@SuppressWarnings("unchecked")
	public ResponseInfo(int statusCode, String body) {
		this.statusCode = statusCode;
		this.result = (T) body;
	}
}
