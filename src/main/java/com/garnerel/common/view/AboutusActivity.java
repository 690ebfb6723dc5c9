/*
 * Shows an about screen whose app name and version come from the "appname" and "appversion" string
 * extras of the starting Intent. The title is fixed to aboutus_label, and the back button closes
 * the screen.
 */
package com.garnerel.common.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;

public class AboutusActivity extends Activity implements View.OnClickListener {
	private final String TAG = "ContactusActivity";
	private Button btn_title_menu_back;
	private TextView appname, appversion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);

		appname = (TextView) findViewById(R.id.aboutus_appname);

		final TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.aboutus_label);
		
		appversion = (TextView) findViewById(R.id.aboutus_appversion);
		btn_title_menu_back = (Button) findViewById(R.id.btn_title_menu_back);
		btn_title_menu_back.setOnClickListener(this);
		// When an extra is missing, the TextView keeps the text from the layout.
		if (getIntent().getStringExtra("appversion") != null) {
			appversion.setText(getIntent().getStringExtra("appversion"));
		}
		if (getIntent().getStringExtra("appname") != null) {
			appname.setText(getIntent().getStringExtra("appname"));
		}
	}

	@Override
	public void onClick(View v) {
		// Compares by identity with the stored button. Only that button is registered here.
		if (v == btn_title_menu_back) {
			this.finish();
		}
	}
}
