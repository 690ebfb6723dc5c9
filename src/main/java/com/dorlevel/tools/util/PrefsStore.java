/*
 * Static wrapper over one SharedPreferences file chosen by the first init call. Each writer
 * commits at once. Each getter returns a fixed default until init has run, and writes before init
 * are dropped.
 */
package com.dorlevel.tools.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 简化并封装SharedPreferences */
public final class PrefsStore { 
	private static SharedPreferences prefs;
	private static Context context;
	
	/**
	 * Only the first call takes effect; later calls with another name are ignored. Mode 0 is
	 * private.
	 */
	public static void init(Context context, String name) {
		if (prefs == null) {
			PrefsStore.context =  context;
			PrefsStore.prefs = context.getSharedPreferences(name, 0);
		}
	}

	public static void putInt(String key, int value) {
		if (PrefsStore.prefs != null) {
			SharedPreferences.Editor e = PrefsStore.prefs.edit();
			// commit writes synchronously, so the value is on disk when this returns.
			e.putInt(key, value).commit();
		}	
	}
		
	/**
	 * Returns 0 both for a missing key and before init, so the two cases look the same.
	 */
	public static int getInt(String key) {
		if (PrefsStore.prefs != null)
			return PrefsStore.prefs.getInt(key, 0);
		return 0;
	}

	public static void putString(String key, String value) {
		if (PrefsStore.prefs != null) {
			SharedPreferences.Editor e = PrefsStore.prefs.edit();
			e.putString(key, value).commit();
		}
	}

	public static void putBoolean(String key, boolean value) {
		if (PrefsStore.prefs != null) {
			SharedPreferences.Editor e = PrefsStore.prefs.edit();
			e.putBoolean(key, value).commit();
		}
	}

	public static String getString(String key) {
		if (PrefsStore.prefs == null)
			return "";
		return PrefsStore.prefs.getString(key, "");
	}
	
	/**
	 * Before init this returns "", not defaultValue; after init a missing key gives defaultValue.
	 */
	public static String getStringOrDefault(String key, String defaultValue) {
		if (PrefsStore.prefs == null)
			return "";
		return PrefsStore.prefs.getString(key, defaultValue);
	}

	public static boolean getBoolean(String key) {
		if (PrefsStore.prefs != null)
			return PrefsStore.prefs.getBoolean(key, false);
		return false;
	}
 
	public static void remove(String key) {
		if (PrefsStore.prefs != null) {
			SharedPreferences.Editor e = PrefsStore.prefs.edit();
			e.remove(key).commit();
		}
	}
}
