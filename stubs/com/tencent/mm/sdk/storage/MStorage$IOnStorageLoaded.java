/* Stand-in for the WeChat SDK storage loaded listener (not served by any registry). Top-level under its binary name because the given MStorage$2 refers to it that way. */
package com.tencent.mm.sdk.storage;

public interface MStorage$IOnStorageLoaded {

	void onNotifyLoaded();
}
