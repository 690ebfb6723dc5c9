/*
 * Tests registration, opened from LoginActivity's register link, using RetrievePasswordTest's
 * type, tap and code helpers and SignInTest.signIn. The first test goes from code to password to
 * city to the profile page, then back to login to sign in with the new account. The second
 * verifies a mobile by a voice-code popup and by an SMS sent up, which BackendServer.receiveSms
 * takes in before the code field fills. The third covers the protocol page and the refusal of a
 * taken mobile, a wrong code and a short mobile.
 */
package com.garnerel.teacher.user.view;

import static com.garnerel.teacher.user.view.RetrievePasswordTest.code;
import static com.garnerel.teacher.user.view.RetrievePasswordTest.tap;
import static com.garnerel.teacher.user.view.RetrievePasswordTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;

import backend.BackendServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class SignUpTest {
	private final Device device = new Device();

	private Activity register(String mobile) throws Exception {
		Activity login = device.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		Activity register = tap(device, login, R.id.tv_register);
		assertEquals(RegisterActivity.class, register.getClass());
		type(register, R.id.et_mobile, mobile);
		return register;
	}

	@Test
	public void aNewTeacherSignsUpChoosesACityAndSignsInWithTheNewAccount() throws Exception {
		Activity register = register("13900000011");
		tap(device, register, R.id.btn_get_verifycode);
		type(register, R.id.et_verifycode, code("13900000011"));
		Activity finish = tap(device, register, R.id.btn_next);
		assertEquals(RegisterFinishActivity.class, finish.getClass());

		type(finish, R.id.et_pwd, "abc12345");
		EditText pwd = (EditText) finish.findViewById(R.id.et_pwd);
		((CheckBox) finish.findViewById(R.id.cb_box1)).setChecked(true);
		// Checking cb_box1 shows the password as visible text; unchecking it restores the hidden
		// password input type.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		((CheckBox) finish.findViewById(R.id.cb_box1)).setChecked(false);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
		Activity city = tap(device, finish, R.id.btn_login);
		assertEquals(ChooseCityActivity.class, city.getClass());

		// Picks position 1 of the city list; after confirming, the backend holds city_id 2 for
		// this mobile.
		shadowOf((ListView) city.findViewById(R.id.lv_city_list)).performItemClick(1);
		Activity more = tap(device, city, R.id.btn_yes);
		assertEquals(WanShanZiLiaoActivity.class, more.getClass());
		assertEquals("2", BackendServer.start().store().get("teachers", "mobile", "13900000011", "city_id"));

		Activity login = tap(device, more, R.id.btn_goback);
		assertEquals(LoginActivity.class, login.getClass());
		SignInTest.signIn(device, login, "13900000011", "abc12345");
		// The backend assigns the new user_id, so the test reads it from the teachers row for this
		// mobile instead of fixing it.
		assertEquals(BackendServer.start().store().get("teachers", "mobile", "13900000011", "user_id"), PrefsStore.getString("user_id"));
		assertEquals(WanShanZiLiaoActivity.class, device.foreground().getClass());
	}

	@Test
	public void aVoiceCodeOrATextSentUpVerifiesTheMobileToo() throws Exception {
		Activity register = register("13900000012");
		tap(device, register, R.id.tv_voicecode);
		// The voice-code tap opens a popup; its apply button comes from the library's R class, and
		// the device run lets the request finish.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(com.dorlevel.hebg3lib.R.id.btn_apply).performClick();
		device.run(Duration.ofSeconds(2));
		type(register, R.id.et_verifycode, code("13900000012"));
		assertEquals(RegisterFinishActivity.class, tap(device, register, R.id.btn_next).getClass());

		Activity again = register("13900000013");
		// Clicked without device.run: the test waits until Robolectric records a started activity,
		// peeks without consuming it, then takes that SMS intent.
		again.findViewById(R.id.tv_upsms).performClick();
		BackendTestRunner.await(() -> shadowOf(again).peekNextStartedActivity() != null);
		Intent sms = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10690000365", sms.getDataString());
		EditText code = (EditText) again.findViewById(R.id.et_verifycode);
		device.run(Duration.ofSeconds(2));
		// The field stays empty before the backend receives the message and is filled only
		// afterwards.
		assertEquals("", code.getText().toString());
		// Hands the body of the app's SMS intent to the backend for this mobile, as if the phone
		// had sent it.
		BackendServer.start().receiveSms("13900000013", sms.getStringExtra("sms_body"));
		BackendTestRunner.await(() -> code.getText().length() > 0);
		assertEquals(code("13900000013"), code.getText().toString());
		assertEquals(RegisterFinishActivity.class, tap(device, again, R.id.btn_next).getClass());
	}

	@Test
	public void theProtocolOpensAndATakenMobileAWrongCodeAndAShortMobileAreRefused() throws Exception {
		// 13800000001 is the account SignInTest signs in with, so it is already registered and the
		// get-code tap is refused.
		Activity register = register("13800000001");
		assertEquals(UserProtocalActivity.class, tap(device, register, R.id.tv_protocal).getClass());
		assertTrue(device.texts().toString().contains("老师用户协议"));
		device.foreground().findViewById(R.id.return_button).performClick();
		assertEquals(register, device.foreground());

		tap(device, register, R.id.btn_get_verifycode);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

		type(register, R.id.et_mobile, "13900000014");
		tap(device, register, R.id.btn_get_verifycode);
		// Chooses a code that cannot match the one just sent, with the same swap as
		// RetrievePasswordTest.
		type(register, R.id.et_verifycode, "000000".equals(code("13900000014")) ? "111111" : "000000");
		assertEquals(register, tap(device, register, R.id.btn_next));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		// A seven-digit mobile is refused at the next tap with the 11-digit message, and the
		// register screen stays.
		type(register, R.id.et_mobile, "1390000");
		assertEquals(register, tap(device, register, R.id.btn_next));
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
	}
}
