/*
 * Shows a yes/no prompt whose text comes from the "message" intent extra. It closes on either
 * button and reports the choice through the activity result: 202 for apply, 404 for cancel.
 */
package com.dorlevel.tools.view;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;

public class DialogActivity extends MobclickAgentActivity implements OnClickListener {

	private TextView messageView; 
	private Button applyButton;
	private Button cancelButton;
	private String message;

	@Override
	public void onClick(View v) {
		// The caller tells the choice apart by these codes in onActivityResult.
		if (v == applyButton) {
			setResult(202);
		} else if (v == cancelButton) {
			setResult(404);
		}
		DialogActivity.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		messageView = (TextView) findViewById(R.id.tv_message);
		applyButton = (Button) findViewById(R.id.btn_apply);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		message = getIntent().getStringExtra("message");
		// With a missing or empty message, the layout's own text stays in place.
		if (message == null || message.equals(""))
			return;
		messageView.setText(message);
	}
}
