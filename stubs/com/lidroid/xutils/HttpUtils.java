/* Stand-in for xUtils 2's HttpUtils (not served by any registry): sends requests through Apache
 * httpclient with the configured SSL socket factory and cookie store on a small thread pool, and
 * calls the callback on the main looper. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HttpUtils {

	/** Response cache; this stand-in caches nothing, so clearing it is all there is to do. */
	public static final Map<String, String> sHttpCache = new ConcurrentHashMap<String, String>();

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final SchemeRegistry schemes = new SchemeRegistry();
	private final DefaultHttpClient client;
	private String charset = "UTF-8";

	public HttpUtils() {
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		client = new DefaultHttpClient(new PoolingClientConnectionManager(schemes));
	}

	public HttpUtils configResponseTextCharset(String charset) {
		this.charset = charset;
		return this;
	}

	public HttpUtils configCookieStore(CookieStore cookieStore) {
		client.setCookieStore(cookieStore);
		return this;
	}

	/**
	 * The size is ignored here and nothing is cached, unlike xUtils, where this call resizes the
	 * response cache.
	 */
	public HttpUtils configHttpCacheSize(int size) {
		return this;
	}

	public HttpUtils configSSLSocketFactory(SSLSocketFactory factory) {
		schemes.register(new Scheme("https", factory, 443));
		return this;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
		final HttpRequestBase request = method == HttpMethod.GET ? new HttpGet(url) : new HttpPost(url);
		if (params != null) {
			for (Header header : params.getHeaders())
				request.addHeader(header);
			if (params.getEntity() != null && request instanceof HttpEntityEnclosingRequestBase)
				((HttpEntityEnclosingRequestBase) request).setEntity(params.getEntity());
		}
		final HttpHandler<T> handler = new HttpHandler<T>(request);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpResponse response = client.execute(request);
					int status = response.getStatusLine().getStatusCode();
					String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), charset);
					if (status >= 300)
						fail(callBack, new HttpException(status, response.getStatusLine().getReasonPhrase()));
					else
						succeed(callBack, new ResponseInfo<T>(status, body));
				} catch (ConnectException e) {
					// Android's httpclient reports a refused connection as HttpHostConnectException.
					fail(callBack, new HttpException(new HttpHostConnectException(e, URIUtils.extractHost(request.getURI()))));
				} catch (Exception e) {
					fail(callBack, new HttpException(e));
				}
			}
		});
		return handler;
	}

	private static <T> void succeed(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(info);
			}
		});
	}

	private static <T> void fail(final RequestCallBack<T> callBack, final HttpException e) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, e.getMessage());
			}
		});
	}
}
