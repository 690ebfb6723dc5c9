/* Stand-in for the WeChat SDK storage event dispatcher (not served by any registry): holds listeners and hands each one an event. */
package com.tencent.mm.sdk.storage;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MStorageEvent {

	private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<Object>();

	public void add(Object listener) {
		listeners.addIfAbsent(listener);
	}

	public void remove(Object listener) {
		listeners.remove(listener);
	}

	/** Calls processEvent(listener, arg) for each registered listener, in registration order. */
	public void doNotify(Object arg) {
		for (Object listener : listeners) {
			processEvent(listener, arg);
		}
	}

	protected abstract void processEvent(Object listener, Object arg);
}
