/*
 * Tests the notice list opened from the bell on the home title. openMessages taps the bell and
 * takes the list from the newest popup window. tapMessage binds one row through the adapter and
 * taps its text; depending on the message, this starts a screen or acts inside main. back finishes
 * a started screen. The read state is then checked in the local teacher.db through DbUtils.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.entity.NoticeEntity;
import com.garnerel.teacher.order.pojo.Reservation;
import com.garnerel.teacher.order.view.InfoOrderShangKeZhongActivity;
import com.garnerel.teacher.order.view.ReservationHavingInfoActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class MessagesTest {
	private final Device device = new Device();

	private ListView openMessages(MainActivity main) throws Exception {
		main.findViewById(R.id.rl_index_title_notice).performClick();
		device.run(Duration.ofSeconds(1));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The list lives in the popup's content view, not in the activity's layout.
		return (ListView) popup.getContentView().findViewById(R.id.notice_auto_loading_list);
	}

	/** Taps the text of the message at the given row, as bound by the list's adapter. */
	private Activity tapMessage(ListView list, int row) throws Exception {
		// getView with no view to reuse builds a new row bound to that position, and its text's
		// click handler does what a tap on the list would do.
		list.getAdapter().getView(row, null, list).findViewById(R.id.tv_item_news_content).performClick();
		return device.run(Duration.ofSeconds(1));
	}

	private Activity back(Activity shown) throws Exception {
		shown.finish();
		return device.run(Duration.ofMillis(500));
	}

	@Test
	public void theBellListsTheMessagesWhoseTapsOpenTheirScreensAndKeepsThemReadTenAPage() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(2));
		TextView badge = (TextView) main.findViewById(R.id.noticeNum);
		// Before the list is opened, the badge shows dots rather than a count.
		assertEquals("•••", badge.getText().toString());

		ListView list = openMessages(main);
		// Opening the list hides the badge.
		assertEquals(View.GONE, badge.getVisibility());
		// A header and a footer around the twelve messages, newest first.
		assertEquals(14, list.getAdapter().getCount());
		// Row 0 is the header, so row 1 holds the newest message.
		assertEquals("5012", ((NoticeEntity) list.getAdapter().getItem(1)).getMessage_id());

		// Row 10 is a reservation message; its Reservation travels in the "reservation" extra.
		Activity reservation = tapMessage(list, 10);
		assertEquals(ReservationHavingInfoActivity.class, reservation.getClass());
		assertEquals("7001", ((Reservation) reservation.getIntent().getSerializableExtra("reservation")).reservation_id);
		back(reservation);
		Activity order = tapMessage(list, 7);
		assertEquals(InfoOrderShangKeZhongActivity.class, order.getClass());
		// Row 7 is an order message that opens the order screen with state 8.
		assertEquals(8, order.getIntent().getIntExtra("state", 0));
		back(order);
		// Row 4 starts nothing: it closes the popup and selects the account tab inside main.
		assertEquals(main, tapMessage(list, 4));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals(true, ((RadioButton) main.findViewById(R.id.rbCaptial)).isChecked());

		DbUtils db = DbUtils.create(main, "teacher.db");
		// The count covers every stored notice with isReaded equal to 1, not only this page.
		assertEquals(11, db.findAll(Selector.from(NoticeEntity.class).where("isReaded", "=", 1)).size());

		((RadioButton) main.findViewById(R.id.rbMain)).setChecked(true);
		device.run(Duration.ofSeconds(1));
		list = openMessages(main);
		assertEquals(12, list.getAdapter().getCount());
		// Row 11 is the last row of the twelve, the load-more footer.
		View more = list.getAdapter().getView(11, null, list);
		more.performClick();
		device.run(Duration.ofMillis(500));
		assertEquals(13, list.getAdapter().getCount());
		// The second click finds nothing left to load and shows a toast.
		more.performClick();
		device.run(Duration.ofMillis(500));
		assertEquals("没有更多消息", ShadowToast.getTextOfLatestToast());
	}
}
