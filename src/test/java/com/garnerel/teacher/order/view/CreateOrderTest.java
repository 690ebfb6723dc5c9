/*
 * Tests creating a course order. From my orders, the order is made with a parent's mobile and a
 * student's name; for a registered parent, the parent comes in as intent extras. Each ends with
 * the order listed and its total. A form that is incomplete, or that asks for zero lessons, is
 * refused and stays in front. The type helper fills EditText fields by id.
 */
package com.garnerel.teacher.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainDrawerTest;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "h2400dp")
@RunWith(BackendTestRunner.class)
public class CreateOrderTest {
	private final Device device = new Device();

	/** Types the text into each field of the screen, in the order given. */
	static void type(Activity screen, int[] fields, String... texts) {
		// fields and texts are paired by index. More fields than texts throws
		// ArrayIndexOutOfBoundsException, and extra texts are ignored.
		for (int i = 0; i < fields.length; i++)
			((EditText) screen.findViewById(fields[i])).setText(texts[i]);
	}

	@Test
	public void createOrderFromMyOrdersInvitesAParentByMobileAndListsTheOrder() throws Exception {
		CourseOderActivity orders = MyOrdersTest.openMyOrders(device, "13800000002", "654321", 1);
		orders.findViewById(R.id.rl_myorder_btn).performClick();
		CreateOderActivity form = (CreateOderActivity) device.run(Duration.ofSeconds(2));

		type(form, new int[] { R.id.stu_mobile, R.id.stu_name, R.id.keShiFei, R.id.courseNum, R.id.target }, "13900000077", "小刚", "100", "8", "数学提高");
		// The total shows as soon as the fields are filled: 100 per hour × 8 lessons = 800.
		assertTrue(device.texts().containsAll(List.of("100", "8", "800")));
		form.findViewById(R.id.Submitss).performClick();
		device.run(Duration.ofSeconds(3));

		assertEquals("课程订单创建成功，等待家长付款", ShadowToast.getTextOfLatestToast());
		// Submitting closes the form and leaves my orders in front. After a further wait it lists
		// the order for the parent who is not yet registered.
		assertEquals(orders, device.foreground());
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().containsAll(List.of("13900000077", "家长未注册，待付款", "800", "100元/小时")));
	}

	@Test
	public void createOrderForAStudentSendsItToTheRegisteredParent() throws Exception {
		MainDrawerTest.signIn("13800000002", "654321");
		// The parent comes in by id, name and picture extras, and the form shows the name.
		device.start(new Intent(RuntimeEnvironment.getApplication(), CreateOderStudentActivity.class)
				.putExtra("parent_id", "2002").putExtra("parent_name", "陈先生").putExtra("parent_pic", ""));
		Activity form = device.run(Duration.ofSeconds(1));
		assertTrue(device.texts().contains("陈先生"));

		type(form, new int[] { R.id.keShiFei, R.id.courseNum, R.id.target }, "160", "12", "物理竞赛");
		form.findViewById(R.id.Submitss).performClick();
		device.run(Duration.ofSeconds(3));

		assertEquals("课程订单创建成功，等待家长付款", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// Reopening my orders lists the order at 160 per hour for 12 lessons, a total of 160 × 12
		// = 1920.
		MyOrdersTest.openMyOrders(device, "13800000002", "654321", 1);
		assertTrue(device.texts().containsAll(List.of("陈先生", "初二", "1920", "160元/小时", "等待家长付款")));
	}

	@Test
	public void anIncompleteFormIsNotSentAndTheBackendRefusesZeroLessons() throws Exception {
		MainDrawerTest.signIn("13800000002", "654321");
		// Only parent_id is passed, since this test never checks the parent's name.
		device.start(new Intent(RuntimeEnvironment.getApplication(), CreateOderStudentActivity.class).putExtra("parent_id", "2001"));
		Activity form = device.run(Duration.ofSeconds(1));

		// With the target field still empty the form is not sent, whatever the lesson count.
		type(form, new int[] { R.id.keShiFei, R.id.courseNum }, "160", "0");
		form.findViewById(R.id.Submitss).performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals("请填写完整数据", ShadowToast.getTextOfLatestToast());

		type(form, new int[] { R.id.target }, "零课时");
		form.findViewById(R.id.Submitss).performClick();
		device.run(Duration.ofSeconds(2));
		// Once the target is filled the form goes out, the zero lesson count is refused with its
		// own toast, and the form stays in front.
		assertEquals("课时费和课时数须为正整数", ShadowToast.getTextOfLatestToast());
		assertEquals(form, device.foreground());
	}
}
