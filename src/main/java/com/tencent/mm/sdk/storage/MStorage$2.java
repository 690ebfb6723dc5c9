package com.tencent.mm.sdk.storage;

class MStorage$2 extends MStorageEvent {
	final MStorage storage;

    MStorage$2(final MStorage storage) {
		super();
		this.storage = storage;
	}

    @Override
    protected void processEvent(final Object o, final Object o2) {
		// Ignores o2; o must be an MStorage$IOnStorageLoaded or the cast throws.
		MStorage.access$3600((MStorage$IOnStorageLoaded)o);
	}
}
