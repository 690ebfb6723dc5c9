/*
 * Covers renewing an order: the renew form takes the parent, order and hourly price from intent
 * extras, shows a total that follows the lesson count and the price, and on submit creates a new
 * order awaiting payment. The first test reaches the form from order 4102's detail screen through
 * the continue button of a warning popup, then finds the new order on the awaiting tab. The second
 * starts the form directly with fixed extras to check the total and the refusal of an incomplete
 * form.
 */
package com.garnerel.teacher.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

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
public class RenewOrderTest {
	private final Device device = new Device();

	@Test
	public void renewingAnOrderInLessonsCreatesANewOneAwaitingThePayment() throws Exception {
		CourseOderActivity orders = MyOrdersTest.openMyOrders(device, "13800000002", "654321", 2);
		MyOrdersTest.tapRow(device, orders, "4102");
		device.foreground().findViewById(R.id.btn).performClick();
		device.run(Duration.ofSeconds(2));
		// The detail's button shows the warning popup, not the form; only its continue button
		// opens the form.
		XuKeCreateOderActivity form = (XuKeCreateOderActivity) MyOrdersTest.tapInPopup(device, R.id.btn_buy_continue);

		// 180 is the price carried over from order 4102, the same value the second test passes as
		// the price extra.
		assertTrue(device.texts().contains("180"));
		CreateOrderTest.type(form, new int[] { R.id.courseNum, R.id.target }, "5", "期末后巩固");
		// 5 lessons at 180 give the total of 900.
		assertTrue(device.texts().containsAll(List.of("5", "900")));
		form.findViewById(R.id.Submitss).performClick();
		device.run(Duration.ofSeconds(2));

		assertEquals("课程订单创建成功，等待家长付款", ShadowToast.getTextOfLatestToast());
		MyOrdersTest.back(device);
		((RadioButton) orders.findViewById(R.id.myorder_radio1)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		// The new order appears on the awaiting tab with the 900 total and the 180 hourly price.
		assertTrue(device.texts().containsAll(List.of("陈先生", "初二", "900", "180元/小时", "等待家长付款")));
	}

	@Test
	public void theRenewalTotalFollowsTheTypedPriceAndAnEmptyFieldIsNotSent() throws Exception {
		MainDrawerTest.signIn("13800000002", "654321");
		device.start(new Intent(RuntimeEnvironment.getApplication(), XuKeCreateOderActivity.class)
				.putExtra("parent_id", "2002").putExtra("order_id", "4102").putExtra("price", "180"));
		Activity form = device.run(Duration.ofSeconds(1));

		CreateOrderTest.type(form, new int[] { R.id.courseNum, R.id.keShiFei }, "4", "");
		// With the price emptied the total shows 0 rather than failing.
		assertTrue(device.texts().contains("0"));
		CreateOrderTest.type(form, new int[] { R.id.keShiFei }, "150");
		// 150 x 4 = 600: the total follows the typed price, not the one from the extra.
		assertTrue(device.texts().containsAll(List.of("150", "4", "600")));
		form.findViewById(R.id.Submitss).performClick();
		device.run(Duration.ofSeconds(1));

		// The target was never typed, so submit is refused with a toast and the form stays in
		// front.
		assertEquals("请填写完整数据", ShadowToast.getTextOfLatestToast());
		assertEquals(form, device.foreground());

		// a price with cents gives its exact total
		form = device.start(new Intent(RuntimeEnvironment.getApplication(), XuKeCreateOderActivity.class)
				.putExtra("parent_id", "2002").putExtra("order_id", "4102").putExtra("price", "180.5"));
		device.run(Duration.ofSeconds(1));
		CreateOrderTest.type(form, new int[] { R.id.courseNum }, "2");
		// 180.5 x 2 = 361.0; the trailing .0 shows the total is written as a floating-point
		// number.
		assertTrue(device.texts().contains("361.0"));
	}
}
