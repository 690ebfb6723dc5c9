/* Stand-in for the WeChat SDK storage base (not served by any registry): change and loaded notifications through the given MStorage$1 and MStorage$2. */
package com.tencent.mm.sdk.storage;

public class MStorage {

	// No anonymous classes here: the names MStorage$1 and MStorage$2 belong to the given files.
	private final MStorageEvent changeEvent = new MStorage$1(this);
	private final MStorageEvent loadedEvent = new MStorage$2(this);

	public void add(MStorage$IOnStorageChange listener) {
		changeEvent.add(listener);
	}

	public void remove(MStorage$IOnStorageChange listener) {
		changeEvent.remove(listener);
	}

	public void addLoadedListener(MStorage$IOnStorageLoaded listener) {
		loadedEvent.add(listener);
	}

	public void removeLoadedListener(MStorage$IOnStorageLoaded listener) {
		loadedEvent.remove(listener);
	}

	public void doNotify(String event) {
		changeEvent.doNotify(event);
	}

	public void doNotifyLoaded() {
		loadedEvent.doNotify(null);
	}

	static void access$3500(MStorage$IOnStorageChange listener, String event) {
		listener.onNotifyChange(event);
	}

	static void access$3600(MStorage$IOnStorageLoaded listener) {
		listener.onNotifyLoaded();
	}
}
