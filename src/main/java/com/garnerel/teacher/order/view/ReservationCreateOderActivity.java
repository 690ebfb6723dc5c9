/*
 * Creates an order from a reservation. It uses its own layout, replaces the header setup with
 * reading the "reservation_id" extra, and submits the shared fields plus parent_id and
 * reservation_id through the reservation order task.
 */
package com.garnerel.teacher.order.view;

import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.task.OrderByReservationTask;

/**
 * 由预约创建订单：读取 "parent_id"、"reservation_id"，填写课时费、课时数与教学目标后经约课订单接口提交。
 */
public class ReservationCreateOderActivity extends CreateOderStudentActivity {
	private String reservationId;

	@Override
	protected int layoutId() {
		return R.layout.activity_course_oder_create;
	}

	@Override
	protected void initHeader() {
		// Read here because the base onCreate calls initHeader once, after injection; no name or
		// avatar is shown.
		reservationId = getIntent().getStringExtra("reservation_id");
	}

	@Override
	protected void submit() {
		BaseRequestParam brp = orderParam();
		brp.req.put("parent_id", parentId);
		brp.req.put("reservation_id", reservationId);
		dialog.show();
		new OrderByReservationTask().execute(handler.obtainMessage(1), brp);
	}
}
