/*
 * Covers the teacher's reservations: the list with its three tabs, accepting or refusing a
 * reservation from the list or from its details, creating an order after a trial, and a clash with
 * a reservation that was already handled. openList signs in, waits for the base data, and opens
 * the list. row finds a laid-out row by the id text it shows, and tapRow clicks that row and
 * returns the screen it opens. The first test compares the home counters before and after, so it
 * depends on the data each account starts with.
 */
package com.garnerel.teacher.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainDrawerTest;
import com.garnerel.teacher.order.task.ResverationCancelTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(BackendTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CourseReservationTest {
	private final Device device = new Device();

	/** Signs the teacher in and opens my reservations once the base data is stored, as home does. */
	CourseReservationActivity openList(String mobile, String password) throws Exception {
		MainDrawerTest.signIn(mobile, password);
		// Blocks until the start-up fetch has stored the base data, and only then starts the list
		// screen.
		BackendTestRunner.await(() -> !PrefsStore.getString("base_data").isEmpty());
		device.start(new Intent(RuntimeEnvironment.getApplication(), CourseReservationActivity.class));
		return (CourseReservationActivity) device.run(Duration.ofSeconds(2));
	}

	/** The row of the shown list that holds the reservation id. */
	static View row(ListView list, String reservationId) {
		// Only child views, the rows laid out now, are searched, so the reservation must be on
		// screen in the current tab.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView id = (TextView) row.findViewById(R.id.reservationID);
			// A row without a reservationID view is matched by its orderNo view instead, and a row
			// with neither is passed over.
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
		// The adapter position is taken from the view, because a child index differs from a
		// position once the list scrolls or has headers. The item id comes from the adapter at
		// that position.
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
		// The waiting and accepted counters on home are read now and compared after one
		// reservation has been accepted.
		int waiting = count(R.id.tv_resZuo), accepted = count(R.id.tv_resYou);
		device.foreground().findViewById(R.id.rl_my_reservation).performClick();
		CourseReservationActivity screen = (CourseReservationActivity) device.run(Duration.ofSeconds(2));

		assertTrue(device.texts().containsAll(Arrays.asList("进行中", "成功", "失败", "家长预约，待您确认", "四年级", "朝阳实验小学")));
		ListView list = (ListView) screen.findViewById(R.id.reservation_list);
		row(list, "7001").findViewById(R.id.btn_pick_one).performClick();
		device.run(Duration.ofSeconds(2));
		// The row is looked up again after the wait, because the list may have rebuilt its rows.
		assertEquals("等待上课", ((TextView) row(list, "7001").findViewById(R.id.reservation_jiaoyan_state)).getText());

		((RadioButton) screen.findViewById(R.id.rb1)).setChecked(true);
		// Checking rb1 shows the succeeded reservations; rb2 below shows the failed ones.
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().containsAll(Arrays.asList("7006", "预约成功，已购买2课时", "初二")));
		((RadioButton) screen.findViewById(R.id.rb2)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().containsAll(Arrays.asList("已超时", "未确认", "7007", "已关闭", "7008")));
		assertEquals(ReservationLoseInfoActivity.class, tapRow("7008").getClass());
		// The whole list of texts is compared, so the texts and their order on the details screen
		// must both match.
		assertEquals(Arrays.asList("返回", "预约编号：7008", "聊天", "陈先生", "班级中等", "中关村中学", "2026.12.02 14:00~16:00", "已关闭"), device.texts());

		// Closing the details and going back from the reservations returns to home. Its counters
		// then show one fewer waiting and one more accepted.
		device.foreground().finish();
		device.foreground().findViewById(R.id.reservation_back).performClick();
		device.foreground();
		device.run(Duration.ofSeconds(2));
		assertEquals(waiting - 1, count(R.id.tv_resZuo));
		assertEquals(accepted + 1, count(R.id.tv_resYou));
	}

	private int count(int id) {
		// A counter whose text is not a number makes parseInt throw NumberFormatException.
		return Integer.parseInt(((TextView) device.foreground().findViewById(id)).getText().toString());
	}

	@Test
	public void onTheDetailsTheTeacherAcceptsOneReservationAndRefusesAnotherWithAReason() throws Exception {
		openList("13800000001", "123456");
		ReservationHavingInfoActivity details = (ReservationHavingInfoActivity) tapRow("7003");
		assertTrue(device.texts().containsAll(Arrays.asList("预约编号：7003", "家长预约，待您确认", "接受预约", "拒绝预约")));
		// On these details tv_test_status accepts the reservation, and the app returns to the
		// list.
		details.findViewById(R.id.tv_test_status).performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals("接受预约试听成功", ShadowToast.getTextOfLatestToast());
		assertEquals(CourseReservationActivity.class, device.foreground().getClass());

		details = (ReservationHavingInfoActivity) tapRow("7002");
		details.findViewById(R.id.tv_cancel_order).performClick();
		// Refusing opens a popup window with three reasons, and the second one is chosen.
		ViewGroup reasons = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_cancel);
		assertEquals(3, reasons.getChildCount());
		reasons.getChildAt(1).performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals("已拒绝预约", ShadowToast.getTextOfLatestToast());
		// Choosing a reason finishes the details screen. The list is checked only after a further
		// wait.
		assertTrue(details.isFinishing());
		device.run(Duration.ofSeconds(2));

		ListView list = (ListView) device.foreground().findViewById(R.id.reservation_list);
		assertEquals("等待上课", ((TextView) row(list, "7003").findViewById(R.id.reservation_jiaoyan_state)).getText());
		// 7002 leaves the in-progress tab and shows up as closed in the failed tab.
		assertFalse(device.texts().contains("7002"));
		((RadioButton) device.foreground().findViewById(R.id.rb2)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		assertEquals("已关闭", ((TextView) row(list, "7002").findViewById(R.id.reservationState)).getText());
	}

	@Test
	public void afterTheTrialTheTeacherCreatesTheOrderAndViewsItFromTheSucceededReservation() throws Exception {
		openList("13800000002", "654321");
		tapRow("7010").findViewById(R.id.tv_test_status).performClick();
		ReservationCreateOderActivity form = (ReservationCreateOderActivity) device.run(Duration.ofSeconds(2));
		((TextView) form.findViewById(R.id.keShiFei)).setText("150");
		((TextView) form.findViewById(R.id.courseNum)).setText("10");
		((TextView) form.findViewById(R.id.target)).setText("物理提高到85分");
		// The total appears as soon as the fields are filled: 150 per hour × 10 lessons = 1500.
		assertTrue(device.texts().contains("1500"));
		form.findViewById(R.id.Submitss).performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals("课程订单创建成功，等待家长付款", ShadowToast.getTextOfLatestToast());

		device.foreground().findViewById(R.id.toolbar_return).performClick();
		device.foreground();
		CourseReservationActivity list = (CourseReservationActivity) device.run(Duration.ofSeconds(2));
		// Once the order exists, 7010 moves from the in-progress tab to the succeeded tab, listed
		// with its 10 bought lessons.
		assertFalse(device.texts().contains("7010"));
		((RadioButton) list.findViewById(R.id.rb1)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().contains("预约成功，已购买10课时"));
		tapRow("7010").findViewById(R.id.toolbar_vieworder).performClick();
		InfoOrderDaiChengJiaoActivity order = (InfoOrderDaiChengJiaoActivity) device.run(Duration.ofSeconds(2));
		// The order screen receives the reservation id as its order_id extra.
		assertEquals("7010", order.getIntent().getStringExtra("order_id"));
	}

	@Test
	public void acceptingAReservationSomeoneElseAnsweredMeanwhileFailsAndSaysWhy() throws Exception {
		openList("13800000002", "654321");
		ReservationHavingInfoActivity details = (ReservationHavingInfoActivity) tapRow("7009");
		// Builds a cancel request for 7009 from its cource_id and close_id fields and runs it
		// behind the open details screen. The accept tapped next therefore meets a reservation
		// that has already been handled.
		BaseRequestParam refuse = new BaseRequestParam();
		refuse.req = new HashMap<String, Object>();
		refuse.req.put("cource_id", "7009");
		refuse.req.put("close_id", "1");
		// The reply goes to a bare main-looper handler and is never read.
		new ResverationCancelTask().execute(new Handler(Looper.getMainLooper()).obtainMessage(), refuse);
		device.run(Duration.ofSeconds(1));

		details.findViewById(R.id.tv_test_status).performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals(details, device.foreground());
		// The failure toast joins a network message with the backend's reason, and the details
		// screen stays in front.
		assertEquals("网络异常，请检查网络设置.该预约已处理", ShadowToast.getTextOfLatestToast());
	}
}
