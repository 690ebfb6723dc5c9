/*
 * Opens a web customer-service chat in a WebView with JavaScript enabled. It uses
 * CouponRulePresenter.HlsWebViewClient, so followed links stay in the view and SSL errors cancel
 * loading. Any exception from initData goes to ErrorReporter, and onCreate carries on.
 */
package com.garnerel.teacher.webview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorlevel.tools.util.ErrorReporter;
import com.garnerel.teacher.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CustomerServiceChatActivity extends Activity{
	private final String TAG = CustomerServiceChatActivity.class.getSimpleName();
	@ViewInject(R.id.webview)
	public WebView mWebView;

	public void initData(){
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The client's loading dialog is static and is created only by CouponRulePresenter's
		// constructor; if none was built earlier, the client's null checks skip the dialog.
		mWebView.setWebViewClient(new CouponRulePresenter.HlsWebViewClient());
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.loadUrl("http://tb.53kf.com/code/client/YOUR_CLIENT_ID/1");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service_chat);
		ViewUtils.inject(this);
		try {
			// Must run after ViewUtils.inject, because mWebView stays null until injection.
			initData();
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
		}
		
	}
	
	@OnClick(R.id.return_button)
	public void returnBack(View view){
		finish();
	}
	
}
