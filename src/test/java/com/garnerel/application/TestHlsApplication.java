package com.garnerel.application;

import com.dorlevel.tools.util.PrefsStore;

import de.greenrobot.event.EventBus;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as each test starts it (Robolectric takes Test + the manifest's application class): a
 * device starts every run in a new process, so PrefsStore, which keeps its first preferences
 * object in a static field, starts empty here too, and so does the event bus: no screen of an
 * earlier run is still subscribed to it.
 */
public class TestHlsApplication extends HlsApplication {

	@Override
	public void onCreate() {
		ReflectionHelpers.setStaticField(PrefsStore.class, "prefs", null);
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
		super.onCreate();
	}
}
