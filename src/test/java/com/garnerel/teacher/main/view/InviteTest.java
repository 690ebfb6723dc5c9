/*
 * Tests the invitation order form that a poster page leads to. openForm signs in the second
 * teacher, opens the poster, finds the invite link in the page HTML and hands it to the web
 * client, which starts InviteCreateOderActivity instead of loading the link. fill writes the
 * form's public fields directly, and submit taps submit and waits for a toast. order reads back
 * the order the backend stored, looking it up by student name, to check what the form sent.
 */
package com.garnerel.teacher.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.common.ad.view.AdWebActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.view.InviteCreateOderActivity;

import backend.BackendServer;
import backend.Store;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class InviteTest {
	private final Device device = new Device();

	/** Opens the invite form from the poster page's link, as a teacher taps it. */
	private InviteCreateOderActivity openForm() throws Exception {
		// the second teacher, whose orders no other screen's test lists
		MainDrawerTest.signIn("13800000002", "654321");
		String poster = "https://www.learning.example/ad/2";
		AdWebActivity ad = AdPageTest.openAd(device, poster, 1);
		WebView view = (WebView) ad.findViewById(com.dorlevel.hebg3lib.R.id.poster_webview);
		// Captures the whole href that starts with the portal's invite path, up to the closing
		// quote.
		Matcher link = Pattern.compile("href=\"(http://portal\\.example/zhuanjieshao[^\"]*)\"").matcher(AdPageTest.load(view, poster));
		assertTrue(link.find());
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
		// The view did not load the link; the client returned true and started the form instead.
		assertFalse(link.group(1).equals(shadowOf(view).getLastLoadedUrl()));
		return (InviteCreateOderActivity) device.run(Duration.ofMillis(500));
	}

	private static void fill(InviteCreateOderActivity form, String mobile, String student, String fee, String lessons, String target) {
		form.parentMobile.setText(mobile);
		form.stuName.setText(student);
		form.keShiFei.setText(fee);
		form.courseNum.setText(lessons);
		form.programTarget.setText(target);
	}

	/** The backend's first order for the student, as JSON text. */
	private static String order(String student) throws Exception {
		Store store = BackendServer.start().store();
		// Store.find is called by reflection; the result's string form is the stored row as JSON
		// text, or "null" when no order matches.
		return String.valueOf(Store.class.getMethod("find", String.class, String.class, String.class).invoke(store, "orders", "student_name", student));
	}

	private void submit(InviteCreateOderActivity form) throws Exception {
		// Resetting first means the wait below ends on this submit's toast, not an earlier one.
		ShadowToast.reset();
		form.findViewById(R.id.btn_submit).performClick();
		// The toast marks the end of the submit, whether the backend accepted the order or the
		// form refused it.
		BackendTestRunner.await(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void thePostersInviteLinkOpensTheFormWhichSendsTheInvitation() throws Exception {
		InviteCreateOderActivity form = openForm();
		assertEquals("创建订单", ((android.widget.TextView) form.findViewById(R.id.title)).getText().toString());

		fill(form, "13900000001", "周小宇", "120", "12", "提高英语成绩");
		assertEquals("120", form.danJia.getText().toString());
		assertEquals("12", form.num.getText().toString());
		// The total follows the fields as they change: 120 per lesson times 12 lessons gives 1440.
		assertEquals("1440", form.jieGuo.getText().toString());

		submit(form);
		assertEquals("课程订单创建成功，等待家长付款", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		String order = order("周小宇");
		// 1002 is the second teacher's id, the one openForm signs in; the order starts with status
		// 7.
		assertTrue(order, order.contains("\"teacher_id\":\"1002\"") && order.contains("\"parent_id\":\"2001\"")
				&& order.contains("\"status\":\"7\"") && order.contains("\"price\":\"120\"") && order.contains("\"total_time\":\"12\""));
	}

	@Test
	public void anIncompleteOrRefusedInvitationKeepsTheFormAndAnUnknownMobileAwaitsRegistration() throws Exception {
		InviteCreateOderActivity form = openForm();

		fill(form, "13900000001", "吴小溪", "120", "", "提高英语成绩");
		// An empty lesson count gives a total of 0, and the submit is then refused as incomplete.
		assertEquals("0", form.jieGuo.getText().toString());
		submit(form);
		assertEquals("请填写完整数据", ShadowToast.getTextOfLatestToast());

		fill(form, "13900000001", "吴小溪", "0", "12", "提高英语成绩");
		submit(form);
		assertEquals("课时费和课时数须为正整数", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// Neither refused submit stored an order.
		assertEquals("null", order("吴小溪"));

		// A parent mobile the backend does not know still creates an order, with status 18, and
		// the form closes.
		fill(form, "13900000066", "吴小溪", "100", "5", "提高英语成绩");
		submit(form);
		assertTrue(form.isFinishing());
		assertTrue(order("吴小溪").contains("\"status\":\"18\""));
	}
}
