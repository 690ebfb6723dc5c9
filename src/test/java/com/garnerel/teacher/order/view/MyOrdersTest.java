package com.garnerel.teacher.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

@RunWith(BackendTestRunner.class)
public class MyOrdersTest {
	private final Device device = new Device();

	/** Taps the row of the list whose tag names the order, as a finger on the screen would. */
	static void tapRow(Activity screen, int list, String orderId) {
		ListView rows = (ListView) screen.findViewById(list);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (row.getTag() instanceof List && orderId.equals(((List<?>) row.getTag()).get(0))) {
				rows.performItemClick(row, rows.getPositionForView(row), 0);
				return;
			}
		}
		throw new AssertionError("no row for order " + orderId);
	}

	@Test
	public void myOrdersFromHomeListsEachTabAndOpensTheDetailForTheRowsStatus() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(2));
		main.findViewById(R.id.rl_my_order).performClick();
		CourseOderActivity orders = (CourseOderActivity) device.run(Duration.ofSeconds(2));

		List<String> texts = device.texts();
		assertTrue(texts.containsAll(List.of("待成交", "上课中", "其他", "4001", "等待家长付款", "4002", "家长未注册，待付款", "13900000009")));
		tapRow(orders, R.id.id_refreshlv, "4001");
		assertEquals(InfoOrderDaiChengJiaoActivity.class, device.run(Duration.ofSeconds(2)).getClass());
	}
}
