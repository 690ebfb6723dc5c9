/*
 * Signs teachers in and tests the drawer's four tabs. signIn, which every screen test here uses,
 * runs the app's LoginTask with a Handler on the main looper and waits for the first reply. It
 * then stores that reply's user_id under "user_id", the key the screens read. pick opens the menu
 * if it is closed, checks a radio entry, and returns the fragment then in the content frame, whose
 * tag names the tab.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.user.pojo.LoginResult;
import com.garnerel.teacher.user.task.LoginTask;
import com.garnerel.teacher.user.view.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class MainDrawerTest {
	private final Device device = new Device();

	/** Signs in through the app's own task and keeps the user id as the login screen does. */
	public static void signIn(String mobile, String password) throws InterruptedException {
		final List<Message> replies = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Android recycles a message once handleMessage returns, so a copy is kept instead
				// of msg itself.
				replies.add(Message.obtain(msg));
			}
		};
		BaseRequestParam brp = new BaseRequestParam();
		brp.req = new HashMap<String, Object>();
		brp.req.put("mobile", mobile);
		brp.req.put("password", password);
		// The task sends its reply as the given message, with what set to 1, through the handler
		// above.
		new LoginTask().execute(handler.obtainMessage(1), brp);
		BackendTestRunner.await(() -> !replies.isEmpty());
		// The first reply's obj is cast to LoginResult, and its user_id is kept as the signed-in
		// user.
		PrefsStore.putString("user_id", ((LoginResult) replies.get(0).obj).user_id);
	}

	private Fragment pick(MainActivity main, int entry) throws Exception {
		// Entries can be checked only while the menu is showing, and toggle would close an open
		// menu.
		if (!main.getSlidingMenu().isMenuShowing())
			main.getSlidingMenu().toggle();
		((RadioButton) main.findViewById(entry)).setChecked(true);
		// Two seconds let the fragment switch and its data load finish before the frame is read.
		device.run(Duration.ofSeconds(2));
		return main.getSupportFragmentManager().findFragmentById(R.id.fra_content);
	}

	@Test
	public void aSignedInTeacherSwitchesBetweenTheFourScreens() throws Exception {
		signIn("13800000001", "123456");
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(2));

		assertEquals("account", pick(main, R.id.rbCaptial).getTag());
		// The account tab shows the balance.
		assertTrue(device.texts().contains("1280"));
		assertEquals("seek", pick(main, R.id.rbSeek).getTag());
		assertEquals("setting", pick(main, R.id.rbSetting).getTag());
		assertTrue(device.texts().contains("王老师"));
		// Returning to the index tab keeps the same MainActivity in front.
		assertEquals("index", pick(main, R.id.rbMain).getTag());
		assertEquals(main, device.foreground());
	}

	@Test
	public void withNobodySignedInTheDrawerLeadsToTheLoginScreen() throws Exception {
		// The open_seek extra asks for the seek tab, but with no user id stored, the start goes to
		// the login screen.
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("open_seek", 1));
		device.run(Duration.ofSeconds(2));

		assertEquals(LoginActivity.class, device.foreground().getClass());
		// No user id is left behind by the visit.
		assertNull(PrefsStore.getStringOrDefault("user_id", null));
	}
}
