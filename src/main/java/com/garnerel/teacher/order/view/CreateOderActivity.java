package com.garnerel.teacher.order.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.task.OrderTeacherInviteTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * 创建订单（我的订单页进入）：按家长手机号邀请家长购买课时。"parent_id" 为 "check" 时，
 * 提交前先按手机号做下单检查，检查通过（或选择继续创建）后再经卖课邀请接口提交。
 */
public class CreateOderActivity extends MobclickAgentActivity implements OrderCheckUtil.BuyCourseTimeListener {
	@ViewInject(R.id.Backs)
	private Button back;
	@ViewInject(R.id.Submitss)
	private RelativeLayout submit;
	@ViewInject(R.id.Title)
	private TextView title;
	@ViewInject(R.id.stu_mobile)
	private EditText mobile;
	@ViewInject(R.id.stu_name)
	private EditText stuName;
	@ViewInject(R.id.keShiFei)
	private EditText keShiFei;
	@ViewInject(R.id.courseNum)
	private EditText courseNum;
	@ViewInject(R.id.target)
	private EditText target;
	@ViewInject(R.id.danjia)
	private TextView danJia;
	@ViewInject(R.id.coursenum)
	private TextView num;
	@ViewInject(R.id.jieGuo)
	private TextView jieGuo;

	private String parentId;
	private LoadingDialog dialog;

	/** 1：创建结果 Result；500、999：错误文字 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case 1:
				if (((Result) msg.obj).result) {
					AppHelper.showToast(CreateOderActivity.this, "课程订单创建成功，等待家长付款");
					setResult(RESULT_OK);
					finish();
				} else {
					AppHelper.showToast(CreateOderActivity.this, "创建订单失败");
				}
				break;
			case 500:
			case 999:
				AppHelper.showToast(CreateOderActivity.this, msg.obj.toString());
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_order);
		ViewUtils.inject(this);
		title.setText("创建订单");
		parentId = getIntent().getStringExtra("parent_id");
		dialog = new LoadingDialog(this);
		TextWatcher watcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				showAmount();
			}
		};
		keShiFei.addTextChangedListener(watcher);
		courseNum.addTextChangedListener(watcher);
	}

	/** 单价、课时数与总额（单价 × 课时数） */
	final void showAmount() {
		String price = keShiFei.getText().toString();
		String count = courseNum.getText().toString();
		danJia.setText(AppHelper.isEmpty(price) ? "0" : price);
		num.setText(AppHelper.isEmpty(count) ? "0" : count);
		long amount = 0;
		try {
			amount = Long.parseLong(price) * Long.parseLong(count);
		} catch (NumberFormatException e) {
		}
		jieGuo.setText(String.valueOf(amount));
	}

	@OnClick({ R.id.Backs, R.id.Submitss })
	public void Click(View v) {
		if (v == back) {
			finish();
		} else if (v == submit) {
			if (AppHelper.isEmpty(mobile.getText().toString()) || AppHelper.isEmpty(stuName.getText().toString())
					|| AppHelper.isEmpty(keShiFei.getText().toString()) || AppHelper.isEmpty(courseNum.getText().toString())
					|| AppHelper.isEmpty(target.getText().toString())) {
				AppHelper.showToast(this, "请填写完整数据");
			} else if ("check".equals(parentId)) {
				sendCheckOrderTask();
			} else {
				openBuyCourseTimeActivity();
			}
		}
	}

	/** 按家长手机号做下单检查，通过后回到 openBuyCourseTimeActivity */
	@Override
	public void sendCheckOrderTask() {
		new OrderCheckUtil(this, this, OrderCheckUtil.BuyCourseTimeListener.TYPE_TEACHER)
				.sendCheckOrderTask(PrefsStore.getString("user_id"), "", mobile.getText().toString(), "", "");
	}

	/** 提交订单 */
	@Override
	public void openBuyCourseTimeActivity() {
		BaseRequestParam brp = new BaseRequestParam();
		brp.req = new HashMap<String, Object>();
		brp.req.put("order_id", "");
		brp.req.put("teacher_id", PrefsStore.getString("user_id"));
		brp.req.put("mobile", mobile.getText().toString());
		brp.req.put("student_name", stuName.getText().toString());
		brp.req.put("price", keShiFei.getText().toString());
		brp.req.put("total_time", courseNum.getText().toString());
		brp.req.put("target", target.getText().toString());
		dialog.show();
		new OrderTeacherInviteTask().execute(handler.obtainMessage(1), brp);
	}

	@Override
	public void openRevervationActivity() {
	}
}
