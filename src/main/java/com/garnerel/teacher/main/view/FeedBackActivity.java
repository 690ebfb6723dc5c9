/*
 * Shows a feedback web page. onCreate sets the layout, lets xUtils inject the annotated view and
 * click handler, and loads the fixed URL into the WebView; the nav bar's left button just finishes
 * the activity.
 */
package com.garnerel.teacher.main.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FeedBackActivity extends MobclickAgentActivity {

	@ViewInject(R.id.webview)
	private WebView webView;

	@ViewInject(R.id.nav_left)
	private Button btnMenuBack;

	private final String SHOW_URL = "http://help.tutoring.example/request/guest/";

	@OnClick(R.id.nav_left)
	public void Click(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Must follow setContentView, because the injected views are looked up in the inflated
		// layout; webView stays null until this runs.
		ViewUtils.inject(this);
		webView.loadUrl(SHOW_URL);
	}
}
