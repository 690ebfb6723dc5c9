/*
 * HttpUtils whose three-argument send always POSTs to ApiUrl.baseUrl plus the given path. The base
 * is read at each call, so a switched server applies to the next request.
 */
package com.garnerel.common;

import com.dorlevel.tools.api.ApiUrl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HlsHttpUtils extends HttpUtils {

	public <T> HttpHandler<T> send(String url, RequestParams params,
			RequestCallBack<T> callBack) {
		return super.send(HttpMethod.POST, ApiUrl.baseUrl + url, params,
				callBack);
	}
}
