/* Stand-in for the Easemob chat SDK (not served by any registry): logging forwarded to android.util.Log. */
package com.easemob.util;

import android.util.Log;

public class EMLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
