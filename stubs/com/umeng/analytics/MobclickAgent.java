/* Stand-in for Umeng analytics (not served by any registry): records events, errors and page records in memory. */
package com.umeng.analytics;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

	/** Event ids passed to onEvent, in call order. */
	public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
	/** Reported errors: messages as given, throwables as their stack trace text. */
	public static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<String>());
	/** Page and session records, e.g. "pageStart:LoginPage", "resume:LoginActivity". */
	public static final List<String> PAGES = Collections.synchronizedList(new ArrayList<String>());

	private static boolean debugMode;
	private static boolean activityDurationTrack = true;

	private MobclickAgent() {
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void openActivityDurationTrack(boolean track) {
		activityDurationTrack = track;
	}

	public static void updateOnlineConfig(Context context) {
		// No online configuration exists; nothing to fetch.
	}

	public static void onResume(Context context) {
		PAGES.add("resume:" + name(context));
	}

	public static void onPause(Context context) {
		PAGES.add("pause:" + name(context));
	}

	public static void onPageStart(String page) {
		PAGES.add("pageStart:" + page);
	}

	public static void onPageEnd(String page) {
		PAGES.add("pageEnd:" + page);
	}

	public static void onEvent(Context context, String eventId) {
		EVENTS.add(eventId);
	}

	public static void reportError(Context context, String error) {
		ERRORS.add(error);
	}

	public static void reportError(Context context, Throwable e) {
		if (e == null) {
			ERRORS.add("null");
			return;
		}
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		ERRORS.add(sw.toString());
	}

	private static String name(Context context) {
		return context == null ? "null" : context.getClass().getSimpleName();
	}
}
