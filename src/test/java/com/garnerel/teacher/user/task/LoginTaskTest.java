/*
 * Runs LoginTask directly against the backend and checks the Message it sends back: what 1 with a
 * LoginResult on success, 500 with the error text on a wrong password, 999 with the cause when the
 * server can't be reached. The handler copies each message into replies, and signIn waits until
 * one arrives and removes it.
 */
package com.garnerel.teacher.user.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import com.dorlevel.tools.api.ApiUrl;
import com.garnerel.BackendTestRunner;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.user.pojo.LoginResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class LoginTaskTest {
	private final List<Message> replies = new ArrayList<Message>();
	private Handler handler;

	@Before
	public void setUp() {
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain copies the message, because the looper recycles the original once
				// handleMessage returns.
				replies.add(Message.obtain(msg));
			}
		};
	}

	private Message signIn(String mobile, String password) throws InterruptedException {
		BaseRequestParam brp = new BaseRequestParam();
		brp.req = new HashMap<String, Object>();
		brp.req.put("mobile", mobile);
		brp.req.put("password", password);
		// The task answers through the message it is given, so the what of 1 set here comes back
		// on success.
		new LoginTask().execute(handler.obtainMessage(1), brp);
		BackendTestRunner.await(() -> !replies.isEmpty());
		return replies.remove(0);
	}

	@Test
	public void theRightPasswordDeliversTheUserId() throws Exception {
		Message reply = signIn("13800000001", "123456");

		assertEquals(1, reply.what);
		assertEquals("1001", ((LoginResult) reply.obj).user_id);
	}

	@Test
	public void aWrongPasswordDeliversTheErrorTextAs500() throws Exception {
		Message reply = signIn("13800000001", "wrong");

		assertEquals(500, reply.what);
		assertEquals("密码错误", reply.obj);
	}

	@Test
	public void anUnreachableServerDelivers999WithTheCause() throws Exception {
		ApiUrl.baseUrl = "https://www.learning.example:1";
		try {
			Message reply = signIn("13800000001", "123456");

			assertEquals(999, reply.what);
			assertTrue(String.valueOf(reply.obj), reply.obj.toString().contains("org.apache.http.conn.HttpHostConnectException"));
		} finally {
			// Restored in finally so a failed assertion does not leave the unreachable address for
			// later tests.
			ApiUrl.setBaseUrl(true, true);
		}
	}
}
