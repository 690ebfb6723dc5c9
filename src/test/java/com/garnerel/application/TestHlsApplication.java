package com.garnerel.application;

import com.dorlevel.tools.util.PrefsStore;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as each test starts it (Robolectric takes Test + the manifest's application class): a
 * device starts every run in a new process, so PrefsStore, which keeps its first preferences
 * object in a static field, starts empty here too.
 */
public class TestHlsApplication extends HlsApplication {

	@Override
	public void onCreate() {
		ReflectionHelpers.setStaticField(PrefsStore.class, "prefs", null);
		super.onCreate();
	}
}
