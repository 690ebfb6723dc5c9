/*
 * Web callbacks for the ad screen: reports each started and finished page URL to the activity for
 * its same-origin check, and on finish ends the loading dialog and requests share data.
 */
package com.garnerel.common.ad.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 广告页 webview 的回调接口
 * 
 */
class PosterWebViewClient extends WebViewClient {
	final AdWebActivity activity;

	PosterWebViewClient(AdWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any certificate error cancels the load instead of proceeding.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Links under the invite prefix open a native screen and the WebView stays on the current
		// page; all others load in the same view, and returning true keeps both out of an external
		// browser.
		if (url.startsWith("http://portal.example/zhuanjieshao")) {
			Intent intent = new Intent();
			intent.setClassName(activity,
					"com.garnerel.teacher.index.view.InviteCreateOderActivity");
			activity.startActivity(intent);
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.setPageUrl(url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Set again on finish because redirects can change the URL from the one reported at start.
		activity.setPageUrl(url);
		if (activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}

		activity.getJsShareInfo();

	}

}
