package com.garnerel.teacher.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h2400dp")
@RunWith(BackendTestRunner.class)
public class OrderCheckTest {
	private final Device device = new Device();

	/** The text of a view of the popup the app shows last. */
	static String popupText(int id) {
		return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id)).getText().toString();
	}

	@Test
	public void theCheckBeforeAnOrderWarnsOfLessonsLeftAndLeadsToTheOrderThatStandsInTheWay() throws Exception {
		CourseOderActivity orders = MyOrdersTest.openMyOrders(device, "13800000001", "123456", 2);
		MyOrdersTest.row(orders, "4003").findViewById(R.id.btn1).performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals("订单（4003）还有6课时未上完，确定要续课吗？", popupText(R.id.msgTxt));
		assertEquals("继续创建订单", popupText(R.id.btn_buy_continue));
		MyOrdersTest.tapInPopup(device, R.id.btn_cancle);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals(orders, device.foreground());

		((RadioButton) orders.findViewById(R.id.myorder_radio3)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		MyOrdersTest.row(orders, "4004").findViewById(R.id.qita_btn).performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals("已有上课中的订单", popupText(R.id.tv_roder_checked_title));
		InfoOrderShangKeZhongActivity inLessons = (InfoOrderShangKeZhongActivity) MyOrdersTest.tapInPopup(device, R.id.btn_detail);
		assertEquals("4003", inLessons.getIntent().getStringExtra("order_id"));
		inLessons.finish();
		device.run(Duration.ofSeconds(1));

		orders.findViewById(R.id.rl_myorder_btn).performClick();
		CreateOderActivity form = (CreateOderActivity) device.run(Duration.ofSeconds(2));
		CreateOrderTest.type(form, new int[] { R.id.stu_mobile, R.id.stu_name, R.id.keShiFei, R.id.courseNum, R.id.target }, "13900000009", "小亮", "200", "4", "再买课时");
		form.findViewById(R.id.Submitss).performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals("已有待付款的订单", popupText(R.id.tv_roder_checked_title));
		InfoOrderDaiChengJiaoActivity awaiting = (InfoOrderDaiChengJiaoActivity) MyOrdersTest.tapInPopup(device, R.id.btn_detail);
		assertEquals("4002", awaiting.getIntent().getStringExtra("order_id"));
		assertEquals(View.VISIBLE, awaiting.findViewById(R.id.btn_cancel_menu).getVisibility());
	}
}
