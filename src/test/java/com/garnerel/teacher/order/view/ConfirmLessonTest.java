/*
 * Tests the screen where a teacher applies to confirm lesson hours on an order. pick chooses a
 * day, a duration and a start hour and taps confirm, and a popup then shows the chosen date and
 * time span before it is confirmed. One order takes the application and then waits for the parent.
 * Another, with no hours left, is refused, and the time selection screen stays in front.
 */
package com.garnerel.teacher.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "h2400dp")
@RunWith(BackendTestRunner.class)
public class ConfirmLessonTest {
	private final Device device = new Device();

	/** Picks the first day of the month shown, a duration and a start hour, then taps confirm. */
	static void pick(RevervationTimeSelectionActivity screen, int duration, int startHour) throws Exception {
		GridView days = (GridView) screen.findViewById(R.id.gvCalendar);
		// The search starts at the eighth cell and stops at the first cell whose day is 1. A fresh
		// cell view is built for the click.
		for (int i = 7; i < days.getCount(); i++)
			if (((CalendarBaseAdapter.DateCell) days.getItemAtPosition(i)).day == 1) {
				days.performItemClick(days.getAdapter().getView(i, null, days), i, 0);
				break;
			}
		((RadioButton) screen.findViewById(duration)).setChecked(true);
		((SeekBar) screen.findViewById(R.id.seekTimeBar)).setProgress(startHour);
		screen.findViewById(R.id.btn).performClick();
	}

	@Test
	public void applyingToConfirmALessonLeavesTheOrderWaitingForTheParent() throws Exception {
		CourseOderActivity orders = MyOrdersTest.openMyOrders(device, "13800000002", "654321", 2);
		MyOrdersTest.row(orders, "4102").findViewById(R.id.btn2).performClick();
		RevervationTimeSelectionActivity screen = (RevervationTimeSelectionActivity) device.run(Duration.ofSeconds(1));
		assertTrue(device.texts().contains("申请确认课时"));

		pick(screen, R.id.rb_three_hour, 23);
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		// The date line is the first of the current month in Chinese format with the full weekday,
		// which is the day pick chooses.
		assertEquals(first.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日  EEEE", Locale.CHINA)), OrderCheckTest.popupText(R.id.pup_req_order_left_num_tv));
		// A start of 23 with three hours is shown as 21:00 - 24:00, so the span is moved back to
		// end at midnight. A start of 9 with one hour stays 09:00 - 10:00.
		assertEquals("21:00 - 24:00", OrderCheckTest.popupText(R.id.pup_req_order_left_num_tv2));
		MyOrdersTest.tapInPopup(device, R.id.pup_req_order_left_num_bt1);

		assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
		// Confirming returns straight to the orders list. After a wait, the list shows the three
		// hours as waiting for the parent.
		assertEquals(orders, device.foreground());
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().contains("其中3课时有待家长确认"));
		MyOrdersTest.tapRow(device, orders, "4102");
		// In the order's details the date prints as LocalDate.toString gives it, yyyy-MM-dd,
		// unlike the Chinese date in the popup.
		assertTrue(device.texts().containsAll(List.of("3课时申请确认中...", "第3次上课", first + " 21:00 24:00", "等待家长确认")));
	}

	@Test
	public void anOrderWithNoLessonsLeftRefusesTheApplication() throws Exception {
		CourseOderActivity orders = MyOrdersTest.openMyOrders(device, "13800000001", "123456", 3);
		MyOrdersTest.tapRow(device, orders, "4004");
		device.foreground().findViewById(R.id.btnYou).performClick();
		RevervationTimeSelectionActivity screen = (RevervationTimeSelectionActivity) device.run(Duration.ofSeconds(1));

		pick(screen, R.id.rb_one_hour, 9);
		assertEquals("09:00 - 10:00", OrderCheckTest.popupText(R.id.pup_req_order_left_num_tv2));
		MyOrdersTest.tapInPopup(device, R.id.pup_req_order_left_num_bt1);

		assertEquals("该订单只剩0课时可申请确认", ShadowToast.getTextOfLatestToast());
		// The refusal names 0 hours left, and no screen change follows.
		assertEquals(screen, device.foreground());
	}
}
