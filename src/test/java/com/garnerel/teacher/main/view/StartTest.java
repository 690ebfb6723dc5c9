/*
 * Exercises start-up. A first run goes from the splash to the guide to the main screen, and it
 * stores the base data, its version stamp and the city and area lists. A later run by a signed-in
 * teacher skips the guide. The tests let the app work through device.run or
 * BackendTestRunner.await, then read back what it stored through PrefsStore and SourceDataHelper.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class StartTest {
	private final Device device = new Device();

	@Test
	public void aFirstRunShowsTheGuideThenTheMainScreenWithTheDataFetched() throws Exception {
		assertEquals(SplashActivity.class, device.launch().getClass());
		GuideActivity guide = (GuideActivity) device.run(Duration.ofSeconds(3));

		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager_guide);
		// The guide is left with its OK button from page index 2; the next test leaves it by
		// moving past the last page instead.
		pager.setCurrentItem(2);
		guide.findViewById(R.id.btn_ok_guide).performClick();
		device.run(Duration.ofSeconds(2));

		// nobody is signed in yet, so the main screen shows the guest home
		assertTrue(((MainActivity) device.foreground()).getSupportFragmentManager().findFragmentByTag("visitor").isVisible());
		assertTrue(PrefsStore.getBoolean("firstLogin"));
		assertEquals("20261201", PrefsStore.getString("API_UPDATE_TIME"));
		// setRootSourceName chooses which stored entry SourceDataHelper reads before each lookup:
		// base_data for the cities, city_area for the areas of city "1".
		assertEquals(3, SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city").size());
		assertEquals(3, JsonParser.parseString(PrefsStore.getString("city_area")).getAsJsonArray().size());
		assertEquals("海淀区", SourceDataHelper.getInstance().setRootSourceName("city_area").getCityArraySourceData("1").get(1).name);
	}

	@Test
	public void swipingPastTheLastGuidePageOpensTheMainScreen() throws Exception {
		device.launch();
		GuideActivity guide = (GuideActivity) device.run(Duration.ofSeconds(3));

		((ViewPager) guide.findViewById(R.id.pager_guide)).setCurrentItem(3);
		// Moving the pager to index 3, past the guide's pages, is enough to open the main screen
		// with no button tapped.
		device.run(Duration.ofSeconds(2));

		assertEquals(MainActivity.class, device.foreground().getClass());
		assertTrue(PrefsStore.getBoolean("firstLogin"));
	}

	@Test
	public void aLaterRunOfTheSameDataVersionKeepsTheStoredBaseData() throws Exception {
		PrefsStore.putString("API_UPDATE_TIME", "20261201");
		PrefsStore.putString("base_data", "{\"res\":{\"const\":{}}}");
		// Waiting until param_data is stored shows that the start-up fetches have run. The two
		// further seconds give any fetch of the base data time to land before the placeholder is
		// compared.
		BackendTestRunner.await(() -> !PrefsStore.getString("param_data").isEmpty());
		long end = System.currentTimeMillis() + 2000;
		BackendTestRunner.await(() -> System.currentTimeMillis() > end);

		assertEquals("{\"res\":{\"const\":{}}}", PrefsStore.getString("base_data"));
	}

	@Test
	public void aLaterRunGoesStraightToTheMainScreen() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		// With the guide marked as seen and a teacher signed in, the splash goes straight on to
		// MainActivity.
		PrefsStore.putBoolean("firstLogin", true);

		device.launch();
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(3));

		// The "index" fragment is the signed-in home, where the guest path above shows "visitor".
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("index").isVisible());
		assertTrue(device.texts().contains("1280"));
	}
}
