/*
 * A single shared instance shows one of two vertically centred popups over an activity's decor
 * view: one opens wireless settings and the other runs a RefreshCallback. Each show inflates a
 * fresh layout, attaches a button listener that holds this owner, and replaces popWindow.
 * Listeners close the popup through owner.popWindow, so they act on whichever popup was shown
 * last. popWindow is cleared when the popup reports an outside-touch dismiss, as this object is
 * passed as its listener.
 */
package com.garnerel.event;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.garnerel.common.PopWindowUtil;

public final class NetworkTipPopup implements PopWindowUtil.PopWindowListener {
	
	/**
	 * Created eagerly; the private constructor keeps it the only instance.
	 */
	private static NetworkTipPopup instance = new NetworkTipPopup();
	
	private NetworkTipPopup () {
	    
	}
	
	public static NetworkTipPopup getInstance() {
	    return instance;
	}

	/**
	 * Package-private so both click listeners can close it; replaced on every show.
	 */
	PopWindowUtil popWindow;
	
	private View contentView;

	protected static void openWirelessSettings(Activity activity) {
		Intent intent = null;
		// Above API 10 the settings action is used; older systems get an explicit component for
		// the wireless settings screen.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			// 旧版本系统直接指定无线设置界面
			intent = new Intent();
			ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
			intent.setComponent(component);
			intent.setAction("android.intent.action.VIEW");
			// The new-task flag is set only in the older-system branch.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		activity.startActivity(intent);
	}
	@Override
	public void OnPopWindowTouchOutDismiss() {
		popWindow = null;
	}
	
	public void showNetSettingsPopup (final Activity activity) {
		// Stays null when the activity or its window is missing.
		View parentView = null;
		if (activity != null && activity.getWindow() != null)
			parentView = activity.getWindow().getDecorView();
		contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_net_settings, null);
		TextView btnSettings = (TextView) contentView.findViewById(R.id.btn_settings);
		// The listener keeps the activity so it can launch settings from it.
		btnSettings.setOnClickListener(new SettingsClickListener(this, activity));
		
		try {
			popWindow = new PopWindowUtil(this, contentView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		popWindow.openView(parentView, Gravity.CENTER_VERTICAL);
	}
	
	public void showRefreshPopup (final RefreshCallback refreshCallback, final Activity activity) {
		View parentView = null;
		if (activity != null && activity.getWindow() != null)
			parentView = activity.getWindow().getDecorView();
		contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_net_refresh, null);
		TextView btnRefresh = (TextView) contentView.findViewById(R.id.btn_refresh);
		// The callback may be null; the listener then only closes the popup.
		btnRefresh.setOnClickListener(new RefreshClickListener(this, refreshCallback));
		
		try {
			popWindow = new PopWindowUtil(this, contentView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		popWindow.openView(parentView, Gravity.CENTER_VERTICAL);
	}
	
}
