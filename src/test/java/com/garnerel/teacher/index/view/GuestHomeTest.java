/*
 * Checks what someone not signed in sees and can do on the visitor home. The list pages need
 * orders ten at a time, and the popup city picker swaps the banner and rows. Search passes the
 * city on, and a tapped row or the login button leads to LoginActivity. FiltersTest reuses
 * guestHome.
 */
package com.garnerel.teacher.index.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainActivity;
import com.garnerel.teacher.user.view.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class GuestHomeTest {
	private final Device device = new Device();

	/** The visitor home that a later start shows to someone not signed in. */
	static IndexVisitorFragment guestHome(Device device) throws Exception {
		// Storing firstLogin before launching makes the launch end on MainActivity, with the
		// fragment tagged "visitor"; three seconds covers the start and the first page load.
		PrefsStore.putBoolean("firstLogin", true);
		device.launch();
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(3));
		return (IndexVisitorFragment) main.getSupportFragmentManager().findFragmentByTag("visitor");
	}

	static int rows(ListView list) {
		// Counting the wrapped adapter leaves the header and footer views out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void aGuestBrowsesNeedOrdersTenAPageAndPicksACity() throws Exception {
		IndexVisitorFragment home = guestHome(device);
		assertEquals("北京", home.tvTitle.getText().toString());
		ViewPager banner = (ViewPager) home.getActivity().findViewById(R.id.adviewPager);
		assertEquals(10, rows(home.refListView));
		assertTrue(device.texts().contains("小明"));

		ListView list = home.refListView;
		// Clicking the footer loads the next page, so the ten rows become twelve when the backend
		// has twelve orders for this city.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the footer: 查看更多
		device.run(Duration.ofSeconds(2));
		assertEquals(12, rows(home.refListView));

		home.tvTitle.performClick();
		// The city list lives in a PopupWindow, so it is reached through the application's shadow
		// rather than the activity's views.
		ListView cities = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_city_list);
		cities.performItemClick(null, 1, 1);
		device.run(Duration.ofSeconds(2));
		assertEquals("上海", home.tvTitle.getText().toString());
		assertEquals(2, banner.getAdapter().getCount()); // 上海's banner and the one for every city
		assertEquals(1, rows(home.refListView));
		assertTrue(device.texts().contains("小海"));

		home.getView().findViewById(R.id.btnMenuSearch).performClick();
		Intent search = shadowOf(home.getActivity()).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The search intent carries the chosen city's id as a string.
		assertEquals("2", search.getStringExtra("city_id"));
	}

	@Test
	public void aGuestTappingARowOrLoginIsSentToTheLoginScreen() throws Exception {
		IndexVisitorFragment home = guestHome(device);
		// Tapping an order as a guest leads to LoginActivity.
		home.refListView.performItemClick(null, 2, 2);
		assertEquals(LoginActivity.class, device.run(Duration.ofSeconds(1)).getClass());

		// A new Device is used, since the first one's stack still holds the login screen.
		home = guestHome(new Device());
		home.getView().findViewById(R.id.btnVisitorLogin).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
		// The login button also finishes the home activity once it has started LoginActivity.
		assertTrue(home.getActivity().isFinishing());
	}
}
