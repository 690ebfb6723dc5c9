package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.setting.task.ReturnTask;
import com.garnerel.teacher.user.view.LoginActivity;
import com.garnerel.teacher.user.view.SignInTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class SessionEndTest {
	private final Device device = new Device();

	@Test
	public void aTeacherWhoseSessionEndedGetsTheLoginScreenWithItsMessageAndSignsInAgain() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		PrefsStore.putBoolean("firstLogin", true);
		// the server ends the session, as when it times out; the app still holds the user id
		final List<Message> replies = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(Message.obtain(msg));
			}
		};
		BaseRequestParam brp = new BaseRequestParam();
		brp.req = new HashMap<String, Object>();
		new ReturnTask().execute(handler.obtainMessage(1), brp);
		BackendTestRunner.await(() -> !replies.isEmpty());

		device.launch();
		Activity login = device.run(Duration.ofSeconds(4));
		assertEquals(LoginActivity.class, login.getClass());
		assertTrue(ShadowToast.showedToast("超时，请重新登录"));
		assertEquals("", PrefsStore.getStringOrDefault("user_id", ""));

		assertEquals(MainActivity.class, SignInTest.signIn(device, login, "13800000001", "123456").getClass());
		assertTrue(device.texts().contains("1280"));
	}
}
