package com.garnerel.teacher.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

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
public class OrderDetailsTest {
	private final Device device = new Device();

	@Test
	public void theDetailsShowEachOrderAndAnAwaitingOneIsCancelledWithAReason() throws Exception {
		CourseOderActivity orders = MyOrdersTest.openMyOrders(device, "13800000001", "123456", 2);
		MyOrdersTest.tapRow(device, orders, "4003");
		assertTrue(device.texts().containsAll(List.of("订单 (4003)", "小明", "四年级", "班级良好", "望京小学", "上课中", "600元", "6", "900元",
				"1课时申请确认中...", "第3次上课", "等待家长确认", "第2次上课", "未评论", "第1次上课", "5 分", "讲解清楚，孩子很喜欢")));
		device.foreground().finish();
		((android.widget.RadioButton) orders.findViewById(R.id.myorder_radio3)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		MyOrdersTest.tapRow(device, orders, "4006");
		assertTrue(device.texts().containsAll(List.of("小红", "初二", "已作废", "200元x10", "2000")));
		device.foreground().finish();

		orders = MyOrdersTest.openMyOrders(device, "13800000002", "654321", 1);
		InfoOrderDaiChengJiaoActivity awaiting = (InfoOrderDaiChengJiaoActivity) MyOrdersTest.tapRow(device, orders, "4101");
		assertTrue(device.texts().containsAll(List.of("小明", "四年级", "等待家长付款", "120元x6", "720")));
		awaiting.findViewById(R.id.btn_cancel_menu).performClick();
		ViewGroup reasons = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancelinfo);
		assertEquals(2, reasons.getChildCount());
		reasons.getChildAt(0).performClick();
		device.run(Duration.ofSeconds(2));

		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(orders, device.foreground());
		device.run(Duration.ofSeconds(2));
		assertFalse(device.texts().contains("4101"));
	}

	@Test
	public void anOrderOfAnotherTeacherIsNotShown() throws Exception {
		MainDrawerTest.signIn("13800000002", "654321");
		device.start(new Intent(RuntimeEnvironment.getApplication(), InfoOrderZuoFeiActivity.class).putExtra("order_id", "4006"));
		device.run(Duration.ofSeconds(2));

		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(device.texts().contains("已作废"));
	}
}
