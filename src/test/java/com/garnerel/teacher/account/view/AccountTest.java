package com.garnerel.teacher.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainActivity;
import com.garnerel.teacher.main.view.MainDrawerTest;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class AccountTest {
	private final Device device = new Device();

	/** Taps a view of the screen on top and lets the app answer. */
	private Activity tap(int id) throws Exception {
		device.foreground().findViewById(id).performClick();
		return settle();
	}

	/** Lets the screens that finished close, the one below resume and the replies arrive. */
	private Activity settle() throws Exception {
		device.run(Duration.ofMillis(500));
		device.foreground();
		return device.run(Duration.ofSeconds(2));
	}

	@Test
	public void theAccountTabFromHomeShowsTheBalanceAndTheLedger() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		device.run(Duration.ofSeconds(2));
		tap(R.id.rl_funds_account);

		List<String> texts = device.texts();
		assertTrue(texts.toString(), texts.containsAll(List.of("我的账户", "1280", "课时费", "2026-12-01", "+320")));
		assertFalse(texts.contains("暂无收支明细，点击“提现”可绑定银行卡"));
	}
}
