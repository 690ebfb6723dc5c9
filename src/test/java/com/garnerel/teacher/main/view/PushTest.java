/*
 * Tests push handling: MainActivity binding push and storing the channel id on the teacher's
 * backend row, and what each notification click opens. tap fakes a click on a pushed notification
 * through PushManager.deliverNotificationClick, with custom content naming a message type and a
 * business id. It then idles the main looper and returns the next activity the app started, or
 * null if none was. teacherRow reads a teacher's stored row back through Store.find.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.android.pushservice.PushManager;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.view.AdWebActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.entity.NoticeEntity;
import com.garnerel.teacher.order.view.InfoOrderShangKeZhongActivity;
import com.garnerel.teacher.order.view.ReservationHavingInfoActivity;

import backend.BackendServer;
import backend.Store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class PushTest {
	private final Device device = new Device();
	private final Application app = RuntimeEnvironment.getApplication();

	/** Taps a pushed notification whose custom content names the given kind and id. */
	private Intent tap(String type, String bizId) {
		// The custom content is a JSON object whose "365hls_push_content" member carries
		// message_type and message_biz_id.
		PushManager.deliverNotificationClick(app, "新消息", "您有一条新消息",
				"{\"365hls_push_content\":{\"message_type\":\"" + type + "\",\"message_biz_id\":\"" + bizId + "\"}}");
		// Idling lets the notification click be handled on the main looper before the started
		// activities are read.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity consumes the intent, so each tap sees only what its own click
		// started.
		return shadowOf(app).getNextStartedActivity();
	}

	/** The backend's row for a teacher as JSON text (its JSON classes are the backend's own). */
	static String teacherRow(String userId) throws Exception {
		Store store = BackendServer.start().store();
		// Called by reflection; the result's string form is the stored row as JSON text, or "null"
		// when no row matches.
		return String.valueOf(Store.class.getMethod("find", String.class, String.class, String.class).invoke(store, "teachers", "user_id", userId));
	}

	@Test
	public void theMainScreenBindsPushAndAMessageNotificationOpensTheMessageList() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		MainActivity first = (MainActivity) device.start(new Intent(app, MainActivity.class));
		device.run(Duration.ofSeconds(2));

		String baiduId = PrefsStore.getString("baidu_id");
		// Starting the main screen binds push and stores the channel id it got.
		assertFalse(baiduId.isEmpty());
		// The id is also on teacher 1001's backend row, so main sent it to the server.
		assertTrue(teacherRow("1001").contains("\"baidu_id\":\"" + baiduId + "\""));

		PushManager.deliverNotificationClick(app, "新消息", "您有一条新消息", "{\"365hls_push_content\":{\"message_type\":\"msg\",\"message_biz_id\":\"\"}}");
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(3));
		// A message notification starts a new MainActivity, not the first one, and shows the
		// notice popup.
		assertNotSame(first, main);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.notice_auto_loading_list);
		// Unwrapping the header adapter counts only the messages, without the header and footer
		// rows.
		ListAdapter messages = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(messages.getCount() > 0);
		assertEquals("1001", ((NoticeEntity) messages.getItem(0)).getUser_id());
	}

	@Test
	public void eachKindOfNotificationOpensWhatItNamesAndOtherContentNothing() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		// No main screen is started in this test, so push work is started directly, as main would.
		PushManager.startWork(app, 0, "key");
		shadowOf(Looper.getMainLooper()).idle();

		// Each returned intent is started on the device to see which screen it opens.
		device.start(tap("reserve", "7001"));
		Activity reservation = device.run(Duration.ofSeconds(3));
		assertEquals(ReservationHavingInfoActivity.class, reservation.getClass());
		device.start(tap("cource", "4005"));
		Activity order = device.run(Duration.ofSeconds(3));
		assertEquals(InfoOrderShangKeZhongActivity.class, order.getClass());
		// A course message opens the order screen with state 6.
		assertEquals(6, order.getIntent().getIntExtra("state", 0));

		Intent index = tap("index", "");
		assertEquals(MainActivity.class.getName(), index.getComponent().getClassName());
		// The index kind opens the main screen with no extras at all.
		assertNull(index.getExtras());
		Intent ad = tap("url", "https://www.learning.example/ad/1");
		assertEquals(AdWebActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("https://www.learning.example/ad/1", ((AddInfo) ad.getSerializableExtra("addInfo")).url);
		// An unknown type, an empty type, and content without the expected member all start
		// nothing.
		assertNull(tap("birthday", "1"));
		assertNull(tap("", ""));
		PushManager.deliverNotificationClick(app, "新消息", "您有一条新消息", "{\"other\":{}}");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		// a coupon opens the main screen on the account tab
		Intent coupon = tap("coupon", "");
		// A coupon click sets open_captical to 1 before any screen starts.
		assertEquals(1, PrefsStore.getInt("open_captical"));
		MainActivity main = (MainActivity) device.start(coupon);
		device.run(Duration.ofSeconds(2));
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("account").isVisible());
		// Main shows the account tab and sets open_captical back to 0, so the next start opens the
		// usual tab.
		assertEquals(0, PrefsStore.getInt("open_captical"));
	}
}
