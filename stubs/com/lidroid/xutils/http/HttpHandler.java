/* Stand-in for xUtils 2's HttpHandler (not served by any registry): the handle of a request sent
 * by HttpUtils. */
package com.lidroid.xutils.http;

import org.apache.http.client.methods.HttpRequestBase;

public class HttpHandler<T> {
	private final HttpRequestBase request;

	public HttpHandler(HttpRequestBase request) {
		this.request = request;
	}

	public void cancel() {
		request.abort();
	}
}
