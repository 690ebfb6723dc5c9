/*
 * Full-screen loading dialog with a fixed "正在加载..." tip and a partly transparent background.
 */
package com.dorlevel.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;

public final class LoadingDialog extends Dialog {
	private TextView tipView;
	public LoadingDialog(Context context){
		// The loadingDialogStyle theme sets the dialog's window look.
		super(context, R.style.loadingDialogStyle);
	}
	
	@Override	
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Display the layout
		setContentView(R.layout.loading_dialog_normal);
		// Show the loading tip.
		tipView = (TextView) findViewById(R.id.tvTip);
		tipView.setText("正在加载...");
		LinearLayout ll = (LinearLayout) findViewById(R.id.bgLayout);
		// 210 out of 255 keeps the background about 82% opaque.
		ll.getBackground().setAlpha(210);
	}
}
