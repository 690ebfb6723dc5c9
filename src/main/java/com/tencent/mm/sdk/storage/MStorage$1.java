package com.tencent.mm.sdk.storage;

class MStorage$1 extends MStorageEvent {
	final MStorage storage;

    MStorage$1(final MStorage storage) {
		super();
		this.storage = storage;
	}

    @Override
    protected void processEvent(final Object o, final Object o2) {
		// Throws ClassCastException unless o is an MStorage$IOnStorageChange and o2 a String.
		MStorage.access$3500((MStorage$IOnStorageChange)o, (String)o2);
	}
}
