package com.garnerel.teacher.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainActivity;
import com.garnerel.teacher.main.view.MainDrawerTest;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tall screen, so that a page of orders fits on it. */
@Config(qualifiers = "h2400dp")
@RunWith(BackendTestRunner.class)
public class MyOrdersTest {
	private final Device device = new Device();

	/** Signs the teacher in and opens my orders on the given tab (1 awaiting deal, 2 in lessons, 3 other). */
	static CourseOderActivity openMyOrders(Device device, String mobile, String password, int tab) throws Exception {
		MainDrawerTest.signIn(mobile, password);
		// The order tabs take their names from base data, which the application fetches at start.
		BackendTestRunner.await(() -> !PrefsStore.getString("base_data").isEmpty());
		device.start(new Intent(RuntimeEnvironment.getApplication(), CourseOderActivity.class));
		CourseOderActivity orders = (CourseOderActivity) device.run(Duration.ofSeconds(2));
		((RadioButton) orders.findViewById(new int[] { R.id.myorder_radio1, R.id.myorder_radio2, R.id.myorder_radio3 }[tab - 1])).setChecked(true);
		device.run(Duration.ofSeconds(2));
		return orders;
	}

	/** The row of my orders that shows the order, as the list draws it. */
	static View row(Activity screen, String orderId) {
		ListView rows = (ListView) screen.findViewById(R.id.id_refreshlv);
		return rows.getAdapter().getView(position(rows, orderId), null, rows);
	}

	/** Where the order stands in the list, its header counted. */
	static int position(ListView rows, String orderId) {
		for (int i = 0; i < rows.getCount(); i++) {
			Object tag = rows.getAdapter().getView(i, null, rows).getTag();
			if (tag instanceof List && orderId.equals(((List<?>) tag).get(0)))
				return i;
		}
		throw new AssertionError("no row for order " + orderId);
	}

	/** Taps the row of my orders that shows the order, then lets the app answer. */
	static Activity tapRow(Device device, Activity screen, String orderId) throws Exception {
		ListView rows = (ListView) screen.findViewById(R.id.id_refreshlv);
		rows.performItemClick(row(screen, orderId), position(rows, orderId), 0);
		return device.run(Duration.ofSeconds(2));
	}

	/** Goes back from the screen on top, as the back button does, and lets the screen below reload. */
	static Activity back(Device device) throws Exception {
		device.foreground().finish();
		device.foreground();
		return device.run(Duration.ofSeconds(2));
	}

	/** Taps a view of the popup the app shows last, then lets the app answer. */
	static Activity tapInPopup(Device device, int id) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		return device.run(Duration.ofSeconds(2));
	}

	@Test
	public void myOrdersFromHomeListsEachTabAndOpensTheDetailForTheRowsStatus() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(2));
		assertEquals("11", ((TextView) main.findViewById(R.id.tv_ordZuo)).getText().toString());
		assertEquals("1", ((TextView) main.findViewById(R.id.tv_ordYou)).getText().toString());
		main.findViewById(R.id.rl_my_order).performClick();
		CourseOderActivity orders = (CourseOderActivity) device.run(Duration.ofSeconds(2));

		assertTrue(device.texts().containsAll(List.of("待成交", "上课中", "其他", "4015", "等待家长付款", "初二", "2000", "4002", "家长未注册，待付款", "13900000009")));
		assertEquals(InfoOrderDaiChengJiaoActivity.class, tapRow(device, orders, "4002").getClass());
		back(device);

		((RadioButton) orders.findViewById(R.id.myorder_radio2)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().containsAll(List.of("4003", "上课中", "其中1课时有待家长确认")));
		assertEquals(InfoOrderShangKeZhongActivity.class, tapRow(device, orders, "4003").getClass());
		back(device);

		((RadioButton) orders.findViewById(R.id.myorder_radio3)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().containsAll(List.of("4004", "课时已用完，可续课", "4005", "已结课", "4006", "已作废")));
		assertEquals(InfoOrderZuoFeiActivity.class, tapRow(device, orders, "4006").getClass());
		back(device);

		orders.findViewById(R.id.rl_myorder_btn).performClick();
		assertEquals(CreateOderActivity.class, device.run(Duration.ofSeconds(2)).getClass());
	}

	@Test
	public void aTabShowsTenOrdersAndScrollingToTheEndLoadsTheRest() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		device.start(new Intent(RuntimeEnvironment.getApplication(), CourseOderActivity.class));
		ListView rows = (ListView) device.run(Duration.ofSeconds(2)).findViewById(R.id.id_refreshlv);
		assertEquals(10, rows.getAdapter().getCount() - 2);

		rows.getAdapter().getView(rows.getCount() - 1, null, rows).performClick();
		device.run(Duration.ofSeconds(2));

		assertEquals(11, rows.getAdapter().getCount() - 2);
		assertTrue(device.texts().contains("4001"));
	}
}
