/*
 * Checks the case where the backend has ended every session. Launching the app then lands on the
 * login screen with a timeout toast and a cleared stored user id, and signing in again reaches the
 * main screen.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.user.view.LoginActivity;
import com.garnerel.teacher.user.view.SignInTest;

import backend.BackendServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class SessionEndTest {
	private final Device device = new Device();

	@Test
	public void aTeacherWhoseSessionEndedGetsTheLoginScreenWithItsMessageAndSignsInAgain() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		// The stored firstLogin flag makes the launch go past the guide, so the session check is
		// the first thing that stops it.
		PrefsStore.putBoolean("firstLogin", true);
		BackendServer.start().endSessions();

		device.launch();
		Activity login = device.run(Duration.ofSeconds(4));
		assertEquals(LoginActivity.class, login.getClass());
		assertTrue(ShadowToast.showedToast("超时，请重新登录"));
		// The stored user id is cleared, so the default comes back.
		assertEquals("", PrefsStore.getStringOrDefault("user_id", ""));

		assertEquals(MainActivity.class, SignInTest.signIn(device, login, "13800000001", "123456").getClass());
		assertTrue(device.texts().contains("1280"));
	}
}
