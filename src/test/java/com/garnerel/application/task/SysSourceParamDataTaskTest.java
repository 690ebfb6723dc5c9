/*
 * Runs the parameter-data task against the in-process backend and checks the reply it posts. The
 * task gets a message already aimed at a main-looper handler plus a request with an empty map. The
 * test then idles the main looper until that handler has received a copy of the reply.
 */
package com.garnerel.application.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import com.garnerel.BackendTestRunner;
import com.garnerel.common.BaseRequestParam;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BackendTestRunner.class)
public class SysSourceParamDataTaskTest {

	@Test
	public void deliversTheParameterDataOnItsMessage() throws Exception {
		final List<Message> replies = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The copy is needed because the looper recycles the delivered message once
				// handleMessage returns, which would clear what and obj before the assertions read
				// them.
				replies.add(Message.obtain(msg));
			}
		};
		BaseRequestParam req = new BaseRequestParam();
		req.req = new HashMap<String, Object>();

		// The what code 9006 given here must come back unchanged on the reply.
		new SysSourceParamDataTask().execute(handler.obtainMessage(9006), req);
		BackendTestRunner.await(() -> !replies.isEmpty());

		assertEquals(9006, replies.get(0).what);
		JsonObject res = JsonParser.parseString((String) replies.get(0).obj).getAsJsonObject().getAsJsonObject("res");
		assertEquals("20261201", res.get("last_update").getAsString());
		assertTrue(res.getAsJsonObject("sys_const").has("huan_xin_env"));
	}
}
