/*
 * Covers the splash screen's image. On a first launch the loading panel shows while the app learns
 * of an image, stores its address and update stamp, and caches the file. The next launch paints
 * that file as the background and hides the panel. A stored address that cannot be loaded leaves
 * the panel visible.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class SplashImageTest {
	private final Device device = new Device();

	@Test
	public void theSplashImageForThisScreenIsFetchedKeptAndShownOnTheNextStart() throws Exception {
		SplashActivity first = (SplashActivity) device.launch();
		assertEquals(View.VISIBLE, first.findViewById(R.id.llLoadingPanel).getVisibility());

		// the app fetches the image two minutes after it learns of a new one
		for (int i = 0; i < 300 && PrefsStore.getString("splashimgurl").isEmpty(); i++) {
			// Each pass moves the main looper's clock on by one second and gives background
			// threads 20 ms. At most 300 passes, five simulated minutes, end the loop even if no
			// address arrives.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(20);
		}
		String url = PrefsStore.getString("splashimgurl");
		assertEquals("https://www.learning.example/img/splash_mdpi.png", url);
		assertEquals("20261201", PrefsStore.getString("SPLASH_UPDATE_TIME"));
		// The file has to be in the image loader's disk cache, because the next launch shows it at
		// once.
		assertTrue(ImageLoader.getInstance().getDiskCache().get(url).exists());

		SplashActivity next = (SplashActivity) device.launch();
		assertTrue(next.findViewById(R.id.rlSplashRoot).getBackground() instanceof BitmapDrawable);
		assertEquals(View.GONE, next.findViewById(R.id.llLoadingPanel).getVisibility());
	}

	@Test
	public void aKeptImageThatCannotBeHadLeavesTheLoadingPanel() throws Exception {
		PrefsStore.putString("splashimgurl", "https://www.learning.example/missing.png");
		SplashActivity splash = (SplashActivity) device.launch();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.llLoadingPanel).getVisibility());
	}
}
