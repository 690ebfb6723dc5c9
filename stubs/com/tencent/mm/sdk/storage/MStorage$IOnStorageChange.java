/* Stand-in for the WeChat SDK storage change listener (not served by any registry). Top-level under its binary name because the given MStorage$1 refers to it that way. */
package com.tencent.mm.sdk.storage;

public interface MStorage$IOnStorageChange {

	void onNotifyChange(String event);
}
