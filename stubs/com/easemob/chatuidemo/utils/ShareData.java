/* Stand-in for the Easemob chat UI demo (not served by any registry): boolean flags kept in SharedPreferences. */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareData {
	private static SharedPreferences prefs;

	/** Must be called once (e.g. at app start) before the other methods. */
	public static synchronized void init(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
	}

	/** False when the key was never set. */
	public static boolean getShareBooleanData(String key) {
		return prefs().getBoolean(key, false);
	}

	public static void setShareBooleanData(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	private static synchronized SharedPreferences prefs() {
		if (prefs == null) {
			throw new IllegalStateException("ShareData.init(Context) has not been called");
		}
		return prefs;
	}
}
