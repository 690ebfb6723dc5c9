/* Stand-in for Umeng auto-update (not served by any registry): the check always finds no update. */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private UmengUpdateAgent() {
	}

	public static void update(Context context) {
		// No update server: there is never a newer version, so nothing is shown.
	}
}
