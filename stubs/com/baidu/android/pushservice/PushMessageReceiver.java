/* Stand-in for the Baidu push receiver base (not served by any registry): turns the stand-in push broadcasts into the callbacks. */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	/**
	 * Unlike the Baidu SDK, which also reports tag results and arrived notifications, this stub
	 * never dispatches onSetTags, onDelTags, onListTags or onNotificationArrived.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		String method = intent.getStringExtra(PushManager.EXTRA_METHOD);
		String requestId = intent.getStringExtra(PushManager.EXTRA_REQUEST_ID);
		int errorCode = intent.getIntExtra(PushManager.EXTRA_ERROR_CODE, 0);
		String customContent = intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT);
		if (PushManager.METHOD_BIND.equals(method)) {
			onBind(context, errorCode, intent.getStringExtra(PushManager.EXTRA_APP_ID),
					intent.getStringExtra(PushManager.EXTRA_USER_ID), intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID),
					requestId);
		} else if (PushManager.METHOD_UNBIND.equals(method)) {
			onUnbind(context, errorCode, requestId);
		} else if (PushManager.METHOD_MESSAGE.equals(method)) {
			onMessage(context, intent.getStringExtra(PushManager.EXTRA_MESSAGE), customContent);
		} else if (PushManager.METHOD_NOTIFICATION_CLICKED.equals(method)) {
			onNotificationClicked(context, intent.getStringExtra(PushManager.EXTRA_TITLE),
					intent.getStringExtra(PushManager.EXTRA_DESCRIPTION), customContent);
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
