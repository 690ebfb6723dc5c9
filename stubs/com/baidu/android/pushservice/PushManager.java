/* Stand-in for the Baidu push service (not served by any registry): binds with made-up but stable ids and broadcasts callbacks to the app's manifest-declared PushMessageReceiver. */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {

	/** The action the app's PushMessageReceiver is declared for in the manifest. */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

	static final String EXTRA_METHOD = "stand_in_method";
	static final String EXTRA_ERROR_CODE = "error_code";
	static final String EXTRA_APP_ID = "app_id";
	static final String EXTRA_USER_ID = "user_id";
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String EXTRA_REQUEST_ID = "request_id";
	static final String EXTRA_MESSAGE = "message";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_DESCRIPTION = "description";
	static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	static final String METHOD_BIND = "onBind";
	static final String METHOD_UNBIND = "onUnbind";
	static final String METHOD_MESSAGE = "onMessage";
	static final String METHOD_NOTIFICATION_CLICKED = "onNotificationClicked";

	private static boolean started;
	private static int requestCounter;

	private PushManager() {
	}

	/** Binds and sends onBind to the app's receiver. The ids depend only on the package and apiKey. */
	public static void startWork(Context context, int loginType, String apiKey) {
		started = true;
		String seed = context.getPackageName() + "|" + (apiKey == null ? "" : apiKey);
		Intent intent = callback(context, METHOD_BIND);
		intent.putExtra(EXTRA_ERROR_CODE, 0);
		intent.putExtra(EXTRA_APP_ID, stableId("app|" + seed));
		intent.putExtra(EXTRA_USER_ID, stableId("user|" + seed));
		intent.putExtra(EXTRA_CHANNEL_ID, stableId("channel|" + seed));
		context.sendBroadcast(intent);
	}

	/** Unbinds and sends onUnbind to the app's receiver. Messages are no longer delivered. */
	public static void stopWork(Context context) {
		started = false;
		Intent intent = callback(context, METHOD_UNBIND);
		intent.putExtra(EXTRA_ERROR_CODE, 0);
		context.sendBroadcast(intent);
	}

	/** Stands in for the push server sending a pass-through message; ignored unless started. */
	public static void deliverMessage(Context context, String message, String customContent) {
		if (!started) {
			return;
		}
		Intent intent = callback(context, METHOD_MESSAGE);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
	}

	/** Stands in for the user tapping a pushed notification; ignored unless started. */
	public static void deliverNotificationClick(Context context, String title, String description, String customContent) {
		if (!started) {
			return;
		}
		Intent intent = callback(context, METHOD_NOTIFICATION_CLICKED);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_DESCRIPTION, description);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
	}

	private static Intent callback(Context context, String method) {
		Intent intent = new Intent(ACTION_MESSAGE);
		// Limited to the app itself so the manifest-declared receiver gets it.
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_METHOD, method);
		intent.putExtra(EXTRA_REQUEST_ID, String.valueOf(nextRequestId()));
		return intent;
	}

	private static synchronized int nextRequestId() {
		return ++requestCounter;
	}

	/** A 19-digit id string that is the same on every run for the same seed. */
	private static String stableId(String seed) {
		long h = 1125899906842597L;
		for (int i = 0; i < seed.length(); i++) {
			h = 31 * h + seed.charAt(i);
		}
		return String.valueOf(1000000000000000000L + (h & Long.MAX_VALUE) % 9000000000000000000L);
	}
}
