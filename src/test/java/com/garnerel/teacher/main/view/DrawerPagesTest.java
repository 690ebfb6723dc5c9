/*
 * Tests the pages reached from the main screen's drawer: about, feedback, the help line and
 * contact us. openDrawer signs in, starts MainActivity and opens the sliding menu only when it is
 * closed, since toggle would otherwise close it. tap clicks a view and returns whatever is in
 * front half a second later. confirmDial checks the confirmation DialogActivity's message,
 * confirms it, delivers the dialog's result to the screen underneath by hand, and reads the
 * ACTION_DIAL intent that screen then starts.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.dorlevel.tools.view.DialogActivity;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.common.view.AboutusActivity;
import com.garnerel.common.view.ContactusActivity;
import com.garnerel.teacher.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerPagesTest {
	private final Device device = new Device();

	private MainActivity openDrawer() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(2));
		// toggle flips the menu's state, so it is called only when the menu is hidden.
		if (!main.getSlidingMenu().isMenuShowing())
			main.getSlidingMenu().toggle();
		return main;
	}

	private Activity tap(Activity on, int id) throws Exception {
		on.findViewById(id).performClick();
		return device.run(Duration.ofMillis(500));
	}

	/** Confirms the dial dialog over the given screen and returns the number the dialer gets. */
	private String confirmDial(Activity under, Activity dialog, String message) throws Exception {
		assertEquals(DialogActivity.class, dialog.getClass());
		assertEquals(message, ((android.widget.TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
		dialog.findViewById(R.id.btn_apply).performClick();
		// Robolectric does not route the dialog's result back by itself, so result code 202 is
		// delivered for the request that started the dialog; the screen below answers it by
		// starting the dialer.
		shadowOf(under).receiveResult(dialog.getIntent(), 202, null);
		// getNextStartedActivity returns the dial intent, which is consumed here, so a later call
		// will not see it.
		Intent dial = shadowOf(under).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The extra run lets the dialog finish and the screen underneath return to the front.
		device.run(Duration.ofMillis(200));
		return dial.getData().toString();
	}

	@Test
	public void aboutShowsTheNameAndVersionAndFeedbackOpensTheFeedbackPage() throws Exception {
		MainActivity main = openDrawer();
		Activity about = tap(main, R.id.tv_aboutus);
		assertEquals(AboutusActivity.class, about.getClass());
		// texts() gathers the visible text on screen; the app name and version line must both
		// appear.
		assertTrue(device.texts().contains("家教老师"));
		assertTrue(device.texts().contains("版本号：1.0"));
		// Going back returns to the main screen, where the drawer is still open for the next tap.
		tap(about, R.id.btn_title_menu_back);

		Activity feedback = tap(main, R.id.btnFeedBack);
		assertEquals(FeedBackActivity.class, feedback.getClass());
		// The feedback page loads a web address into its WebView.
		assertTrue(shadowOf((WebView) feedback.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http"));
	}

	@Test
	public void helpDialsTheHelpNumberOnceConfirmed() throws Exception {
		MainActivity main = openDrawer();
		assertEquals("tel:400-000-0000", confirmDial(main, tap(main, R.id.rellayHelp), "确定拨打客服电话吗？"));
	}

	@Test
	public void contactUsDialsCopiesTheWeChatIdAndSavesTheQrImage() throws Exception {
		MainActivity main = openDrawer();
		Activity contact = tap(main, R.id.tv_contactus);
		assertEquals(ContactusActivity.class, contact.getClass());
		// On the contact page, the dialog's message is the number itself rather than a question.
		assertEquals("tel:400-000-0000", confirmDial(contact, tap(contact, R.id.call_layout), "400-000-0000"));

		tap(contact, R.id.txt_copy);
		ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying puts the WeChat id as the first item of the primary clip.
		assertEquals("learning_teacher", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("微信号已复制", ShadowToast.getTextOfLatestToast());

		tap(contact, R.id.img_weixin);
		assertEquals("二维码已保存到相册", ShadowToast.getTextOfLatestToast());
		// The expected count of one holds only if nothing else was saved into that folder during
		// the test.
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Boohee").list().length);
	}
}
