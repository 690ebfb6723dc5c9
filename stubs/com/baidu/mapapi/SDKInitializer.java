/* Stand-in for the Baidu map SDK initializer (not served by any registry): nothing to set up. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
		// The stand-ins need no engine, key check or native libraries.
	}
}
