package com.garnerel;

import android.content.Intent;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric against the stand-in backend (README: "Start the app"): the
 * launcher, or the activity named by -Dstart.activity, runs for -Dstart.seconds, then the
 * foreground activity, its texts and a screenshot (target/screen.png) are printed. Not a test.
 */
@RunWith(BackendTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Device device = new Device();
		String activity = System.getProperty("start.activity", "");
		if (activity.isEmpty())
			device.launch();
		else
			device.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), activity));
		device.run(Duration.ofSeconds(Long.parseLong(System.getProperty("start.seconds", "5"))));
		File png = new File(System.getProperty("screenshot.dir", "target"), "screen.png");
		device.screenshot(png.getPath());
		System.out.println("Foreground activity: " + device.foreground().getClass().getName());
		System.out.println("Texts on screen: " + device.texts());
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
