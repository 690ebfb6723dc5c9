/*
 * Keeps a LoadingDialog in a static field and provides HlsWebViewClient, which keeps link
 * navigation inside the WebView, shows the dialog while a followed link loads and hides it when a
 * page finishes. The dialog exists only after a CouponRulePresenter has been constructed, and each
 * new instance replaces it with one bound to its own Activity.
 */
package com.garnerel.teacher.webview;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.ParentHandleMsgInterface;

public class CouponRulePresenter implements ParentHandleMsgInterface {
	private Activity mAct = null;
	static LoadingDialog dialog;
	/**
	 * 加载网页时显示进度框，加载完成后关闭
	 */
	public static class HlsWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			// Loads the link in the same WebView and returns true so no other app handles it; the
			// dialog appears only for followed links, not for the first loadUrl.
			view.loadUrl(url);
			if(null != dialog)
				dialog.show();
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancels the load on every SSL error, so such pages never display.
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			if (null != dialog && dialog.isShowing()) {
				 dialog.dismiss();
			}
		}

	}
	
	public CouponRulePresenter(Activity act) {
		mAct = act;
		dialog = new LoadingDialog(mAct);
	}

}
