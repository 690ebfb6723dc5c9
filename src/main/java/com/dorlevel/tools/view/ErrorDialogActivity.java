/*
 * Shows a prompt whose text comes from the "message" extra, with a link taken from the "url"
 * extra. Apply opens that link in whatever app handles ACTION_VIEW and then closes the prompt.
 * Cancel just closes it. No activity result is set either way.
 */
package com.dorlevel.tools.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;

public class ErrorDialogActivity extends MobclickAgentActivity implements OnClickListener {

	private TextView messageView; 
	private Button applyButton;
	private Button cancelButton;
	private String message;
	private String url;

	@Override
	public void onClick(View v) {
		if (v == applyButton) {
			// The url extra is read in onCreate; this only runs after a tap on apply.
			Uri uri = Uri.parse(url);
			startActivity(new Intent(Intent.ACTION_VIEW,uri));
		}
		ErrorDialogActivity.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hls_logout);
		messageView = (TextView) findViewById(R.id.tv_message);
		applyButton = (Button) findViewById(R.id.btn_apply);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		url = getIntent().getStringExtra("url");
		message = getIntent().getStringExtra("message");
		// With a missing or empty message, the layout's own text stays in place.
		if (message == null || message.equals(""))
			return;
		messageView.setText(message);
	}
}
