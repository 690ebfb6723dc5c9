/*
 * Tests the home tab of MainActivity: the figures shown after sign-in, pull-to-refresh bringing
 * back the balance, and the taps that lead away. openHome signs in, starts the activity and shows
 * the content instead of the menu, so taps reach the home views. tap clicks a view; when another
 * activity comes up, it finishes that activity and lets the run settle, so the next tap lands on
 * main again. The last test uses a second account, whose start goes to WanShanZiLiaoActivity.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.view.CourseOderActivity;
import com.garnerel.teacher.order.view.CourseReservationActivity;
import com.garnerel.teacher.order.view.EvaluationActivity;
import com.garnerel.teacher.user.view.WanShanZiLiaoActivity;
import com.garnerel.teacher.webview.CustomerServiceChatActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class HomeTest {
	private final Device device = new Device();

	private MainActivity openHome() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(2));
		// Closing the sliding menu makes the home content the target of taps and touches.
		main.getSlidingMenu().showContent();
		device.run(Duration.ofMillis(500));
		return main;
	}

	/** Taps a view on the home and returns the activity that comes to the front, going back after. */
	private Activity tap(MainActivity main, int id) throws Exception {
		main.findViewById(id).performClick();
		Activity shown = device.run(Duration.ofSeconds(1));
		// When main is still in front, the tap only switched a tab inside main and there is
		// nothing to close.
		if (shown != main) {
			shown.finish();
			device.run(Duration.ofMillis(500));
		}
		return shown;
	}

	@Test
	public void theHomeShowsTheTeachersFiguresRefreshesAndLeadsToEachPage() throws Exception {
		MainActivity main = openHome();
		// The balance, the score and a count must all appear somewhere in the visible texts.
		assertTrue(device.texts().containsAll(Arrays.asList("1280", "4.5分", "12")));
		assertEquals("1", ((TextView) main.findViewById(R.id.tv_red_hint)).getText().toString());
		assertEquals("王老师", ((TextView) main.findViewById(R.id.username)).getText().toString());

		TextView balance = (TextView) main.findViewById(R.id.tv_amount);
		// Blanking the balance means that only a refresh can bring back 1280.
		balance.setText("");
		View list = main.findViewById(R.id.listview);
		// A down at y 10 and an up at y 300, 100 ms apart, with no move event between; the list
		// must treat this as a pull down and reload the figures.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 300, 0));
		device.run(Duration.ofSeconds(1));
		assertEquals("1280", balance.getText().toString());

		assertEquals(CourseOderActivity.class, tap(main, R.id.rl_my_order).getClass());
		assertEquals(CourseReservationActivity.class, tap(main, R.id.rl_my_reservation).getClass());
		assertEquals(EvaluationActivity.class, tap(main, R.id.ll_startcontainer).getClass());
		Activity service = tap(main, R.id.ll_customer_service);
		assertEquals(CustomerServiceChatActivity.class, service.getClass());
		assertTrue(shadowOf((WebView) service.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http"));
		// Settings is a tab inside main, so the result is checked on main's fragment and radio
		// button, not on a new activity.
		tap(main, R.id.ll_my_settings);
		assertEquals("setting", main.getSupportFragmentManager().findFragmentById(R.id.fra_content).getTag());
		assertTrue(((RadioButton) main.findViewById(R.id.rbSetting)).isChecked());
	}

	@Test
	public void theBalanceLeadsToTheAccountTab() throws Exception {
		MainActivity main = openHome();
		tap(main, R.id.rl_funds_account);
		assertEquals("account", main.getSupportFragmentManager().findFragmentById(R.id.fra_content).getTag());
		assertTrue(((RadioButton) main.findViewById(R.id.rbCaptial)).isChecked());
	}

	@Test
	public void aTeacherWhoseProfileIsIncompleteIsAskedToCompleteIt() throws Exception {
		MainDrawerTest.signIn("13800000002", "654321");
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// With this account, the start ends on the profile-completion screen instead of the home.
		assertEquals(WanShanZiLiaoActivity.class, device.run(Duration.ofSeconds(2)).getClass());
	}
}
