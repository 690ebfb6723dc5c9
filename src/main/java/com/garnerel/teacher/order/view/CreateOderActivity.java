/*
 * Creates an order by inviting a parent identified by mobile number and student name, on top of
 * the parent-order screen's fee, count and goal fields. When the "parent_id" extra is "check",
 * submit first runs an order check through OrderCheckUtil with this activity as listener.
 * Otherwise it sends the invite directly. The reply comes back on the inherited handler as message
 * 1.
 */
package com.garnerel.teacher.order.view;

import android.widget.EditText;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.task.OrderTeacherInviteTask;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 创建订单（我的订单页进入）：按家长手机号邀请家长购买课时。"parent_id" 为 "check" 时，
 * 提交前先按手机号做下单检查，检查通过（或选择继续创建）后再经卖课邀请接口提交。
 */
public class CreateOderActivity extends CreateOderStudentActivity implements OrderCheckUtil.BuyCourseTimeListener {
	@ViewInject(R.id.stu_mobile)
	private EditText mobile;
	@ViewInject(R.id.stu_name)
	private EditText stuName;

	@Override
	protected int layoutId() {
		return R.layout.activity_create_order;
	}

	@Override
	protected void initHeader() {
	}

	@Override
	protected boolean isFilled() {
		// All five fields, fee, count, goal, mobile and student name, must be non-empty before
		// Click calls submit.
		return super.isFilled() && !AppHelper.isEmpty(mobile.getText().toString()) && !AppHelper.isEmpty(stuName.getText().toString());
	}

	@Override
	protected void submit() {
		if ("check".equals(parentId))
			sendCheckOrderTask();
		else
			openBuyCourseTimeActivity();
	}

	/** 按家长手机号做下单检查，通过后回到 openBuyCourseTimeActivity */
	@Override
	public void sendCheckOrderTask() {
		// Only the stored teacher id and the entered mobile are passed; the other three arguments
		// are empty strings.
		new OrderCheckUtil(this, this, OrderCheckUtil.BuyCourseTimeListener.TYPE_TEACHER)
				.sendCheckOrderTask(PrefsStore.getString("user_id"), "", mobile.getText().toString(), "", "");
	}

	/** 提交订单 */
	@Override
	public void openBuyCourseTimeActivity() {
		// Adds the invite fields to the shared ones; unlike the base submit, no parent_id is sent.
		BaseRequestParam brp = orderParam();
		brp.req.put("mobile", mobile.getText().toString());
		brp.req.put("student_name", stuName.getText().toString());
		dialog.show();
		new OrderTeacherInviteTask().execute(handler.obtainMessage(1), brp);
	}

	@Override
	public void openRevervationActivity() {
	}
}
