/*
 * Tests the home screen's banner pager. openHome signs in, places the device in the city, starts
 * MainActivity and returns the pager after two seconds of run time. shownPicture finds the visible
 * page by matching each child picture's AddInfo position against the current item, because a
 * ViewPager's children do not follow item order. AdPageTest also uses inBeijing so that its
 * banners include the city's ads.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.view.AdWebActivity;
import com.garnerel.teacher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class BannerTest {
	private final Device device = new Device();

	/**
	 * The device stands in Beijing, the teacher's city: the home asks for banners by the located
	 * city too, and with no city located that last reply would leave only the banners for all.
	 */
	static void inBeijing() {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.9055);
		here.setLongitude(116.3976);
		here.setTime(System.currentTimeMillis());
		// The fix goes through the shadow LocationManager, so both last-known queries and
		// registered listeners see it.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
	}

	private ViewPager openHome(String mobile, String password) throws Exception {
		MainDrawerTest.signIn(mobile, password);
		inBeijing();
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		return (ViewPager) device.run(Duration.ofSeconds(2)).findViewById(R.id.adviewPager);
	}

	/** The page on show: the pager's child whose picture carries the current position. */
	private View shownPicture(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View picture = pager.getChildAt(i).findViewById(R.id.content_image);
			// For example, after setCurrentItem(2) this returns the child whose tag position is 2,
			// whatever its child index.
			if (((AddInfo) picture.getTag()).position == pager.getCurrentItem())
				return picture;
		}
		// Raised when no child is bound to the current item, for example before the pager has laid
		// out its pages.
		throw new AssertionError("no page on show");
	}

	@Test
	public void theCitysBannersTurnWithTheirDotsAndALinkOpensTheAdPage() throws Exception {
		ViewPager pager = openHome("13800000001", "123456");
		// Three banners, and one dot for each.
		assertEquals(3, pager.getAdapter().getCount());
		LinearLayout dots = (LinearLayout) device.foreground().findViewById(R.id.dots);
		assertEquals(3, dots.getChildCount());
		assertEquals(0, pager.getCurrentItem());

		// The pager turns by itself, with no swipe; then dot 1 shows the selected drawable and dot
		// 0 the unselected one.
		BackendTestRunner.await(() -> pager.getCurrentItem() == 1);
		assertEquals(com.dorlevel.hebg3lib.R.drawable.youshuju_xuanze1, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(com.dorlevel.hebg3lib.R.drawable.youshuju_xuanzhe, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

		MainActivity main = (MainActivity) device.foreground();
		pager.setCurrentItem(2);
		device.run(Duration.ofMillis(200));
		// A ViewPager keeps only the current item and its neighbours, so at item 2 of 3 it holds
		// two children, items 1 and 2.
		assertEquals(2, pager.getChildCount());
		shownPicture(pager).performClick();
		device.run(Duration.ofMillis(500));
		// The third banner has no page to open, so tapping it keeps the main screen in front.
		assertEquals(main, device.foreground());

		pager.setCurrentItem(1);
		device.run(Duration.ofMillis(200));
		shownPicture(pager).performClick();
		device.run(Duration.ofMillis(500));
		assertEquals(AdWebActivity.class, device.foreground().getClass());
		// The second banner's link is handed to AdWebActivity through the same "addInfo" extra.
		assertEquals("https://www.learning.example/ad/2", ((AddInfo) device.foreground().getIntent().getSerializableExtra("addInfo")).url);
	}
}
