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
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.task.OrderByReservationTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * 由预约创建订单：读取 "parent_id"、"reservation_id"，填写课时费、课时数与教学目标后经约课订单接口提交。
 */
public class ReservationCreateOderActivity extends MobclickAgentActivity {
	@ViewInject(R.id.Backs)
	private Button back;
	@ViewInject(R.id.Submitss)
	private RelativeLayout submit;
	@ViewInject(R.id.Title)
	private TextView title;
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

	private String parentId, reservationId;
	private LoadingDialog dialog;

	/** 1：创建结果 Result；500、999：错误文字 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case 1:
				if (((Result) msg.obj).result) {
					AppHelper.showToast(ReservationCreateOderActivity.this, "课程订单创建成功，等待家长付款");
					finish();
				} else {
					AppHelper.showToast(ReservationCreateOderActivity.this, "创建订单失败");
				}
				break;
			case 500:
			case 999:
				AppHelper.showToast(ReservationCreateOderActivity.this, msg.obj.toString());
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_oder_create);
		ViewUtils.inject(this);
		title.setText("创建订单");
		parentId = getIntent().getStringExtra("parent_id");
		reservationId = getIntent().getStringExtra("reservation_id");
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
			String price = keShiFei.getText().toString();
			String count = courseNum.getText().toString();
			String goal = target.getText().toString();
			if (AppHelper.isEmpty(price) || AppHelper.isEmpty(count) || AppHelper.isEmpty(goal)) {
				AppHelper.showToast(this, "请填写完整数据");
				return;
			}
			BaseRequestParam brp = new BaseRequestParam();
			brp.req = new HashMap<String, Object>();
			brp.req.put("order_id", "");
			brp.req.put("teacher_id", PrefsStore.getString("user_id"));
			brp.req.put("parent_id", parentId);
			brp.req.put("reservation_id", reservationId);
			brp.req.put("price", price);
			brp.req.put("total_time", count);
			brp.req.put("target", goal);
			dialog.show();
			new OrderByReservationTask().execute(handler.obtainMessage(1), brp);
		}
	}
}
