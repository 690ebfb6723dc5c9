/*
 * Tests sign-in on LoginActivity. The signIn helper fills both fields, clicks login, runs the
 * device for three seconds and returns the resulting screen; SignUpTest reuses it. The tests check
 * three things. A good login reaches MainActivity with the password and phone stored encrypted.
 * Each form error or a wrong password keeps the login screen and shows its toast. Codes 402, 403
 * and 316, posted to the activity's private handler, open the error dialog or restart login.
 */
package com.garnerel.teacher.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;

import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.ErrorDialogActivity;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.common.EncryptUtils;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(BackendTestRunner.class)
public class SignInTest {
	private final Device device = new Device();

	/** Types the mobile and password on the login screen and taps the login button. */
	public static Activity signIn(Device device, Activity login, String mobile, String password) throws Exception {
		((EditText) login.findViewById(R.id.et_username)).setText(mobile);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return device.run(Duration.ofSeconds(3));
	}

	private Activity openLogin() throws Exception {
		return device.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
	}

	@Test
	public void aTeacherSignsInToTheMainScreenWithTheCredentialsKeptEncrypted() throws Exception {
		assertEquals(MainActivity.class, signIn(device, openLogin(), "13800000001", "123456").getClass());

		assertTrue(device.texts().contains("1280"));
		assertEquals("1001", PrefsStore.getString("user_id"));
		// The stored user_password must not contain the plain text, yet EncryptUtils must decrypt
		// both keys back to what was typed.
		assertFalse(PrefsStore.getString("user_password").contains("123456"));
		assertEquals("123456", EncryptUtils.getInstance().getDecryptCode("user_password"));
		assertEquals("13800000001", EncryptUtils.getInstance().getDecryptCode("user_phone"));
	}

	@Test
	public void theFormChecksAndAWrongPasswordShowTheirMessagesOnTheLoginScreen() throws Exception {
		// Each row is mobile, password and expected toast; all rows reuse one login screen, so
		// every failure must leave it in front.
		String[][] tries = { { "", "123456", "请输入手机号码" }, { "1380000", "123456", "请输入11位手机号码" },
				{ "13800000001", "123", "密码长度应为6到16位" }, { "13800000001", "", "请输入密码" },
				{ "13800000001", "654321", "错误:密码错误" } };
		Activity login = openLogin();
		for (String[] t : tries) {
			assertEquals(login, signIn(device, login, t[0], t[1]));
			assertEquals(t[2], ShadowToast.getTextOfLatestToast());
		}
		assertEquals("", PrefsStore.getString("user_id"));
	}

	@Test
	public void codes402And403OpenTheErrorDialogWithItsUrlAnd316SignsInAgain() throws Exception {
		Activity login = openLogin();
		// Reads the activity's private field named handler by reflection, so renaming that field
		// breaks this test.
		Handler handler = ReflectionHelpers.getField(login, "handler");

		// The dialog gets the text before the bracket as its message and the text inside the
		// bracket, minus its surrounding spaces, as its url.
		handler.obtainMessage(403, "账号已被冻结，请查看说明[ https://www.learning.example/help ]").sendToTarget();
		Activity dialog = device.run(Duration.ofSeconds(1));
		assertEquals(ErrorDialogActivity.class, dialog.getClass());
		assertEquals("账号已被冻结，请查看说明", dialog.getIntent().getStringExtra("message"));
		assertEquals("https://www.learning.example/help", dialog.getIntent().getStringExtra("url"));
		dialog.findViewById(R.id.btn_cancel).performClick();

		// Code 402 carries no text, yet the dialog still gets the teacher download link as its
		// url.
		handler.sendEmptyMessage(402);
		dialog = device.run(Duration.ofSeconds(1));
		assertEquals(ErrorDialogActivity.class, dialog.getClass());
		assertEquals("http://www.learning.example/download/teacher.apk", dialog.getIntent().getStringExtra("url"));
		dialog.findViewById(R.id.btn_cancel).performClick();

		handler.obtainMessage(316, "登录超时，请重新登录").sendToTarget();
		Activity again = device.run(Duration.ofSeconds(1));
		// Code 316 finishes this login screen and starts a new one; the expected toast is the sent
		// message without its first two characters.
		assertTrue(login.isFinishing());
		assertEquals(LoginActivity.class, again.getClass());
		assertEquals("超时，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
