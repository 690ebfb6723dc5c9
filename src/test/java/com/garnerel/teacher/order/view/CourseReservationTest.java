package com.garnerel.teacher.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainDrawerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(BackendTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CourseReservationTest {
	private final Device device = new Device();

	/** Signs the teacher in and opens my reservations once the base data is stored, as home does. */
	CourseReservationActivity openList() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		BackendTestRunner.await(() -> !PrefsStore.getString("base_data").isEmpty());
		device.start(new Intent(RuntimeEnvironment.getApplication(), CourseReservationActivity.class));
		return (CourseReservationActivity) device.run(Duration.ofSeconds(2));
	}

	/** The row of the shown list that holds the reservation id. */
	static View row(ListView list, String reservationId) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView id = (TextView) row.findViewById(R.id.reservationID);
			if (id == null)
				id = (TextView) row.findViewById(R.id.orderNo);
			if (id != null && id.getText().toString().equals(reservationId))
				return row;
		}
		throw new AssertionError("no row for reservation " + reservationId);
	}

	/** Taps the row of the reservation in the shown tab, and returns the screen it opens. */
	android.app.Activity tapRow(String reservationId) throws Exception {
		ListView list = (ListView) device.foreground().findViewById(R.id.reservation_list);
		View row = row(list, reservationId);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return device.run(Duration.ofSeconds(1));
	}

	@Test
	public void fromHomeTheTeacherAcceptsAReservationAndItMovesOn() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		PrefsStore.putBoolean("firstLogin", true);
		device.launch();
		device.run(Duration.ofSeconds(3));
		int waiting = count(R.id.tv_resZuo), accepted = count(R.id.tv_resYou);
		device.foreground().findViewById(R.id.rl_my_reservation).performClick();
		CourseReservationActivity screen = (CourseReservationActivity) device.run(Duration.ofSeconds(2));

		assertTrue(device.texts().containsAll(Arrays.asList("进行中", "成功", "失败", "家长预约，待您确认", "四年级", "朝阳实验小学")));
		ListView list = (ListView) screen.findViewById(R.id.reservation_list);
		row(list, "7001").findViewById(R.id.btn_pick_one).performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals("等待上课", ((TextView) row(list, "7001").findViewById(R.id.reservation_jiaoyan_state)).getText());

		((RadioButton) screen.findViewById(R.id.rb1)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().containsAll(Arrays.asList("7006", "预约成功，已购买20课时", "初二")));
		((RadioButton) screen.findViewById(R.id.rb2)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().containsAll(Arrays.asList("已超时", "未确认", "7007", "已关闭", "7008")));
		assertEquals(ReservationLoseInfoActivity.class, tapRow("7008").getClass());

		device.foreground().finish();
		device.foreground().findViewById(R.id.reservation_back).performClick();
		device.foreground();
		device.run(Duration.ofSeconds(2));
		assertEquals(waiting - 1, count(R.id.tv_resZuo));
		assertEquals(accepted + 1, count(R.id.tv_resYou));
	}

	private int count(int id) {
		return Integer.parseInt(((TextView) device.foreground().findViewById(id)).getText().toString());
	}

	@Test
	public void onTheDetailsTheTeacherAcceptsOneReservationAndRefusesAnotherWithAReason() throws Exception {
		openList();
		ReservationHavingInfoActivity details = (ReservationHavingInfoActivity) tapRow("7003");
		assertTrue(device.texts().containsAll(Arrays.asList("预约编号：7003", "家长预约，待您确认", "接受预约", "拒绝预约")));
		details.findViewById(R.id.tv_test_status).performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals("接受预约试听成功", ShadowToast.getTextOfLatestToast());
		assertEquals(CourseReservationActivity.class, device.foreground().getClass());

		details = (ReservationHavingInfoActivity) tapRow("7002");
		details.findViewById(R.id.tv_cancel_order).performClick();
		ViewGroup reasons = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_cancel);
		assertEquals(3, reasons.getChildCount());
		reasons.getChildAt(1).performClick();
		device.run(Duration.ofSeconds(2));
		assertTrue(details.isFinishing());
		device.run(Duration.ofSeconds(2));

		ListView list = (ListView) device.foreground().findViewById(R.id.reservation_list);
		assertEquals("等待上课", ((TextView) row(list, "7003").findViewById(R.id.reservation_jiaoyan_state)).getText());
		assertFalse(device.texts().contains("7002"));
		((RadioButton) device.foreground().findViewById(R.id.rb2)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		assertEquals("已关闭", ((TextView) row(list, "7002").findViewById(R.id.reservationState)).getText());
	}
}
