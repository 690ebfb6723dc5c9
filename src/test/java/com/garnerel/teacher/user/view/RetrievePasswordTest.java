/*
 * Tests password retrieval on LoginActivity under Robolectric. The retrieve helper types a mobile
 * on the login screen, opens the retrieve screen, checks that the mobile carried over and requests
 * a code. The tests then read that code from BackendServer's store and type it along with a new
 * password. The type, tap and code helpers are public static and are reused by SignUpTest. After
 * each test, restorePassword sets teacher 1002's password back to 654321, so the second test's
 * final check holds in either run order.
 */
package com.garnerel.teacher.user.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;

import backend.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class RetrievePasswordTest {
	private final Device device = new Device();

	/** The code the stand-in backend last sent to the mobile, as the teacher reads it off the phone. */
	public static String code(String mobile) throws Exception {
		// Reads the code column of the verify_codes row whose mobile column matches, so it is used
		// only after the get-code button was tapped for that mobile.
		return BackendServer.start().store().get("verify_codes", "mobile", mobile, "code");
	}

	public static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/**
	 * Clicks, then lets the device run for two seconds and returns the Activity that device.run
	 * yields; tests compare it with the tapped screen to assert the screen did not change.
	 */
	public static Activity tap(Device device, Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		return device.run(Duration.ofSeconds(2));
	}

	@After
	public void restorePassword() throws Exception {
		BackendServer.start().store().set("teachers", "user_id", "1002", "password", "654321");
	}

	/** From the login screen with the typed mobile to the verify-code screen, code sent. */
	private Activity retrieve(String mobile) throws Exception {
		Activity login = device.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		type(login, R.id.et_username, mobile);
		Activity retrieve = tap(device, login, R.id.tv_retrieve_password);
		assertEquals(RetrievePWDActivity.class, retrieve.getClass());
		// The mobile typed on the login screen must arrive already filled in the retrieve screen's
		// mobile field.
		assertEquals(mobile, ((EditText) retrieve.findViewById(R.id.et_mobile)).getText().toString());
		tap(device, retrieve, R.id.btn_get_verifycode);
		return retrieve;
	}

	@Test
	public void aNewPasswordSetWithTheCodeSignsTheTeacherInFromTheLoginScreen() throws Exception {
		Activity retrieve = retrieve("13800000002");
		type(retrieve, R.id.et_verifycode, code("13800000002"));
		Activity finish = tap(device, retrieve, R.id.btn_next);
		assertEquals(RetrievePWDFinishActivity.class, finish.getClass());
		type(finish, R.id.et_pwd, "abc12345");
		finish.findViewById(R.id.btn_finish).performClick();

		// the second teacher's profile is incomplete, so the main screen hands over to that page
		assertEquals(WanShanZiLiaoActivity.class, device.run(Duration.ofSeconds(4)).getClass());
		assertEquals("1002", PrefsStore.getString("user_id"));
		assertEquals("abc12345", BackendServer.start().store().get("teachers", "user_id", "1002", "password"));
	}

	@Test
	public void aWrongCodeOrAShortPasswordIsRefusedAndThePasswordStays() throws Exception {
		Activity retrieve = retrieve("13800000002");
		// Chooses a code that cannot match: if the real code is 000000 it types 111111, otherwise
		// 000000.
		type(retrieve, R.id.et_verifycode, "000000".equals(code("13800000002")) ? "111111" : "000000");
		Activity finish = tap(device, retrieve, R.id.btn_next);
		type(finish, R.id.et_pwd, "abc");
		// The three-letter password is refused with the length toast and the screen stays; only
		// with an eight-character password does the wrong code surface at this tap.
		assertEquals(finish, tap(device, finish, R.id.btn_finish));
		assertEquals("密码位数最少6位", ShadowToast.getTextOfLatestToast());
		type(finish, R.id.et_pwd, "abc12345");
		assertEquals(finish, tap(device, finish, R.id.btn_finish));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", BackendServer.start().store().get("teachers", "user_id", "1002", "password"));
	}
}
