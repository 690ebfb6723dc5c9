/* Stand-in for the WeChat SDK storage base (not served by any registry): change and loaded notifications. Its two events, ChangeEvent and LoadedEvent, are the given code's. */
package com.tencent.mm.sdk.storage;

public class MStorage {

	public interface IOnStorageChange {

		void onNotifyChange(String event);
	}

	public interface IOnStorageLoaded {

		void onNotifyLoaded();
	}

	static class ChangeEvent extends MStorageEvent {
		final MStorage storage;

		ChangeEvent(final MStorage storage) {
			super();
			this.storage = storage;
		}

		@Override
		protected void processEvent(final Object o, final Object o2) {
			// Throws ClassCastException unless o is an IOnStorageChange and o2 a String.
			MStorage.notifyChange((IOnStorageChange)o, (String)o2);
		}
	}

	static class LoadedEvent extends MStorageEvent {
		final MStorage storage;

		LoadedEvent(final MStorage storage) {
			super();
			this.storage = storage;
		}

		@Override
		protected void processEvent(final Object o, final Object o2) {
			// Ignores o2; o must be an IOnStorageLoaded or the cast throws.
			MStorage.notifyLoaded((IOnStorageLoaded)o);
		}
	}

	private final MStorageEvent changeEvent = new ChangeEvent(this);
	private final MStorageEvent loadedEvent = new LoadedEvent(this);

	public void add(IOnStorageChange listener) {
		changeEvent.add(listener);
	}

	public void remove(IOnStorageChange listener) {
		changeEvent.remove(listener);
	}

	public void addLoadedListener(IOnStorageLoaded listener) {
		loadedEvent.add(listener);
	}

	public void removeLoadedListener(IOnStorageLoaded listener) {
		loadedEvent.remove(listener);
	}

	public void doNotify(String event) {
		changeEvent.doNotify(event);
	}

	public void doNotifyLoaded() {
		loadedEvent.doNotify(null);
	}

	static void notifyChange(IOnStorageChange listener, String event) {
		listener.onNotifyChange(event);
	}

	static void notifyLoaded(IOnStorageLoaded listener) {
		listener.onNotifyLoaded();
	}
}
