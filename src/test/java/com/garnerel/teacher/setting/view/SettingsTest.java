/*
 * Drives the settings tab and the screens it opens against the backend server: the profile shown,
 * changing the password and its checks, rebinding the mobile, the privacy switches, logging out
 * and the hidden address switch. settings writes the first teacher's password into the server
 * store, signs in on the login screen, opens the sliding menu when it is closed and checks the
 * settings radio button. Tests change the stored password and mobile and the API base address, so
 * restore puts them back after each test. The tap, type and code helpers come from
 * RetrievePasswordTest.
 */
package com.garnerel.teacher.setting.view;

import static com.garnerel.teacher.user.view.RetrievePasswordTest.code;
import static com.garnerel.teacher.user.view.RetrievePasswordTest.tap;
import static com.garnerel.teacher.user.view.RetrievePasswordTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.dorlevel.tools.api.ApiUrl;
import com.easemob.chat.EMChatManager;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.common.EncryptUtils;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainActivity;
import com.garnerel.teacher.user.view.LoginActivity;
import com.garnerel.teacher.user.view.SignInTest;

import backend.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class SettingsTest {
	private final Device device = new Device();

	@After
	public void restore() throws Exception {
		// Runs after each test, even a failed one, because other tests sign in as 13800000001 with
		// 123456 and use the normal address.
		ApiUrl.setBaseUrl(true, true);
		BackendServer.start().store().set("teachers", "user_id", "1001", "password", "123456");
		BackendServer.start().store().set("teachers", "user_id", "1001", "mobile", "13800000001");
	}

	/** Signs the first teacher in on the login screen and opens the settings tab from the drawer. */
	private MainActivity settings(String password) throws Exception {
		// Writing the password first lets a test sign in with any password, such as abc12345 in
		// the mobile test.
		BackendServer.start().store().set("teachers", "user_id", "1001", "password", password);
		Activity login = device.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		MainActivity main = (MainActivity) SignInTest.signIn(device, login, "13800000001", password);
		// toggle flips the menu, so it is called only when the menu is closed; on an open menu it
		// would close it.
		if (!main.getSlidingMenu().isMenuShowing())
			main.getSlidingMenu().toggle();
		((RadioButton) main.findViewById(R.id.rbSetting)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		return main;
	}

	/**
	 * Returns null while no popup has been shown, which the backdoor test relies on.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void theTabShowsTheTeachersNamePictureAndVersion() throws Exception {
		MainActivity main = settings("123456");

		assertTrue(device.texts().contains("账户设置"));
		assertTrue(device.texts().contains("王老师"));
		assertTrue(device.texts().contains("版本号 1.0"));
		android.widget.ImageView pic = (android.widget.ImageView) main.findViewById(R.id.pic);
		// The picture starts as the default header and is replaced once the teacher's picture
		// loads, so the test waits until the drawable no longer comes from that resource.
		BackendTestRunner.await(() -> shadowOf(pic.getDrawable()).getCreatedFromResId() != R.drawable.header_default);
	}

	@Test
	public void aTeacherChangesThePasswordGivingTheOldOne() throws Exception {
		Activity reset = tap(device, settings("123456"), R.id.linlay_resetPwd);
		assertEquals(ResetPwdActivity.class, reset.getClass());
		type(reset, R.id.oldPassword, "123456");
		type(reset, R.id.newPassword, "abc12345");
		type(reset, R.id.resumePassword, "abc12345");
		tap(device, reset, R.id.submitBtn);

		// Success is checked in three places: the screen closes, the encrypted local copy under
		// user_password holds the new password, and so does the server store.
		assertTrue(reset.isFinishing());
		assertEquals("修改成功!!", ShadowToast.getTextOfLatestToast());
		assertEquals("abc12345", EncryptUtils.getInstance().getDecryptCode("user_password"));
		assertEquals("abc12345", BackendServer.start().store().get("teachers", "user_id", "1001", "password"));
	}

	@Test
	public void resetPasswordChecksItsFieldsAndTheOldPassword() throws Exception {
		Activity reset = tap(device, settings("123456"), R.id.linlay_resetPwd);
		// Each row holds old password, new one, repeat and the expected toast: an empty new field,
		// a 3-character new password, a repeat that differs, and a wrong old password.
		String[][] tries = { { "123456", "", "abc12345", "请将数据填充完整" }, { "123456", "abc", "abc", "新密码必须不小于6位" },
				{ "123456", "abc12345", "abc12346", "两次新密码输入不一致" }, { "111111", "abc12345", "abc12345", "原密码错误" } };
		for (String[] t : tries) {
			type(reset, R.id.oldPassword, t[0]);
			type(reset, R.id.newPassword, t[1]);
			type(reset, R.id.resumePassword, t[2]);
			// A refused submit leaves the reset screen in front.
			assertEquals(reset, tap(device, reset, R.id.submitBtn));
			assertEquals(t[3], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused tries changed the stored password.
		assertEquals("123456", BackendServer.start().store().get("teachers", "user_id", "1001", "password"));
	}

	@Test
	public void theBoundMobileIsChangedWithThePasswordAndACodeSentToTheNewOne() throws Exception {
		// abc12345 is stored as the password here, so the try abc12399 below is wrong and is
		// refused.
		MainActivity main = settings("abc12345");
		Activity bound = tap(device, main, R.id.linlay_boundaccount);
		assertTrue(device.texts().contains("13800000001"));
		Activity change = tap(device, bound, R.id.rellay_bound_phone);
		assertEquals(ChangeMobileActivity.class, change.getClass());
		type(change, R.id.nm, "13800000001");
		type(change, R.id.pw, "abc12399");
		assertEquals(change, tap(device, change, R.id.btnGoon));
		assertEquals("与原密码不符", ShadowToast.getTextOfLatestToast());
		type(change, R.id.pw, "abc12345");
		Activity finish = tap(device, change, R.id.btnGoon);
		assertEquals(ChangeMobileFinishActivity.class, finish.getClass());

		type(finish, R.id.et_new_mobile, "13900000021");
		tap(device, finish, R.id.btn_get_verifycode);
		// code reads the verification code issued for the new mobile, so the request must be sent
		// on the line before.
		type(finish, R.id.et_verifycode, code("13900000021"));
		// Finishing returns to the main screen, closing the change screens on the way.
		assertEquals(main, tap(device, finish, R.id.btn_finish));

		tap(device, main, R.id.linlay_boundaccount);
		assertTrue(device.texts().contains("13900000021"));
		assertEquals("13900000021", BackendServer.start().store().get("teachers", "user_id", "1001", "mobile"));
	}

	@Test
	public void privacySwitchesShowWhatIsSavedAndSaveWhatIsSwitched() throws Exception {
		MainActivity main = settings("123456");
		Activity privacy = tap(device, main, R.id.linlay_set_conceal);
		CompoundButton name = (CompoundButton) privacy.findViewById(R.id.switch1);
		assertFalse(name.isChecked());
		assertFalse(((CompoundButton) privacy.findViewById(R.id.switch2)).isChecked());
		name.setChecked(true);
		device.run(Duration.ofSeconds(2));
		// The switch and the stored flag are opposite: checking it saves false under show_name,
		// unchecking it saves true.
		assertEquals("false", BackendServer.start().store().get("teachers", "user_id", "1001", "show_name"));

		privacy.finish();
		// Closing and reopening the screen shows the switch is set from the saved value, not left
		// over from the old screen.
		privacy = tap(device, main, R.id.linlay_set_conceal);
		assertTrue(((CompoundButton) privacy.findViewById(R.id.switch1)).isChecked());
		((CompoundButton) privacy.findViewById(R.id.switch1)).setChecked(false);
		device.run(Duration.ofSeconds(2));
		assertEquals("true", BackendServer.start().store().get("teachers", "user_id", "1001", "show_name"));
	}

	@Test
	public void logOutAsksThenEndsTheSessionPushAndChatAndShowsTheLoginScreen() throws Exception {
		MainActivity main = settings("123456");
		assertNotNull(EMChatManager.getInstance().getCurrentUser());
		main.findViewById(R.id.logOutBtn).performClick();
		// cance_logout dismisses the confirmation without signing out.
		popup().getContentView().findViewById(R.id.cance_logout).performClick();
		assertEquals(main, device.run(Duration.ofSeconds(1)));

		// without network the sign-out fails: the loading dialog closes and the teacher stays
		ApiUrl.baseUrl = "https://www.learning.example:1";
		main.findViewById(R.id.logOutBtn).performClick();
		popup().getContentView().findViewById(R.id.logout_body).performClick();
		assertEquals(main, device.run(Duration.ofSeconds(2)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ApiUrl.setBaseUrl(true, true);

		main.findViewById(R.id.logOutBtn).performClick();
		popup().getContentView().findViewById(R.id.logout_body).performClick();
		assertEquals(LoginActivity.class, device.run(Duration.ofSeconds(2)).getClass());
		assertNull(EMChatManager.getInstance().getCurrentUser());
		// Logging out also sends a broadcast whose method extra is onUnbind, looked for among all
		// broadcasts sent.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "onUnbind".equals(i.getStringExtra("stand_in_method"))));
	}

	@Test
	public void fiveTapsOnTheVersionOpenTheBackdoorThatSwitchesTheAddressAndLogsOut() throws Exception {
		MainActivity main = settings("123456");
		for (int i = 0; i < 4; i++)
			main.findViewById(R.id.versionNumber).performClick();
		// Four taps open nothing; the fifth below shows the address dialog.
		assertNull(popup());
		main.findViewById(R.id.versionNumber).performClick();
		android.view.View dialog = popup().getContentView();
		assertEquals("当前请求地址：https://www.learning.example", ((android.widget.TextView) dialog.findViewById(com.dorlevel.hebg3lib.R.id.msgTxt)).getText().toString());
		((ToggleButton) dialog.findViewById(com.dorlevel.hebg3lib.R.id.toggleHttps)).setChecked(false);
		((ToggleButton) dialog.findViewById(com.dorlevel.hebg3lib.R.id.toggleOnline)).setChecked(false);
		dialog.findViewById(com.dorlevel.hebg3lib.R.id.btn_apply).performClick();

		// Both toggles off select the plain http staging address, and applying it also logs out to
		// the login screen.
		assertEquals("http://staging.learning.example", ApiUrl.baseUrl);
		assertEquals(LoginActivity.class, device.run(Duration.ofSeconds(2)).getClass());
	}
}
