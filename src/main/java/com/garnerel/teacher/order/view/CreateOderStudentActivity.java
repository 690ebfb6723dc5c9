/*
 * Lets a teacher create a lesson order for one parent. The teacher enters a price per lesson, a
 * lesson count and a teaching goal, sees a live total, and submits them with the parent id through
 * a request task. Subclasses swap the layout through layoutId, the header through initHeader and
 * the request through submit. They share orderParam, isFilled and the handler. The handler reads
 * message 1 as a Result, sets RESULT_OK and finishes on success. It shows the text of messages 500
 * and 999.
 */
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
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.task.OrderTeacherdirectTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 给某位学生（家长）创建订单：读取 "parent_id"、"parent_name"、"parent_pic"，
 * 填写课时费、课时数与教学目标后经老师直接卖课接口提交。另两种创建订单页在此基础上换布局与提交接口。
 */
public class CreateOderStudentActivity extends MobclickAgentActivity {
	@ViewInject(R.id.Backs)
	private Button back;
	@ViewInject(R.id.Submitss)
	private RelativeLayout submit;
	@ViewInject(R.id.Title)
	private TextView title;
	@ViewInject(R.id.touXiang)
	private CircleImageView touXiang;
	@ViewInject(R.id.name)
	private TextView name;
	@ViewInject(R.id.keShiFei)
	protected EditText keShiFei;
	@ViewInject(R.id.courseNum)
	protected EditText courseNum;
	@ViewInject(R.id.target)
	protected EditText target;
	@ViewInject(R.id.danjia)
	private TextView danJia;
	@ViewInject(R.id.coursenum)
	private TextView num;
	@ViewInject(R.id.jieGuo)
	private TextView jieGuo;

	/**
	 * Read from the "parent_id" extra in onCreate and null if absent; subclasses use it too.
	 */
	protected String parentId;
	protected LoadingDialog dialog;

	/** 1：创建结果 Result；500、999：错误文字 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case 1:
				if (((Result) msg.obj).result) {
					AppHelper.showToast(CreateOderStudentActivity.this, "课程订单创建成功，等待家长付款");
					setResult(RESULT_OK);
					finish();
				} else {
					AppHelper.showToast(CreateOderStudentActivity.this, "创建订单失败");
				}
				break;
			case 500:
			case 999:
				AppHelper.showToast(CreateOderStudentActivity.this, msg.obj.toString());
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject so the injected fields find their views
		// in the chosen layout.
		setContentView(layoutId());
		ViewUtils.inject(this);
		title.setText("创建订单");
		parentId = getIntent().getStringExtra("parent_id");
		// Runs after injection but before dialog is created, so overrides may touch views but not
		// dialog.
		initHeader();
		dialog = new LoadingDialog(this);
		// One watcher is shared by both inputs, so editing either one recomputes the labels.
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

	protected int layoutId() {
		return R.layout.activity_create_order_student;
	}

	/** 学生（家长）的名字与头像 */
	protected void initHeader() {
		name.setText(AppHelper.truncate(getIntent().getStringExtra("parent_name"), 8));
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("parent_pic"), touXiang);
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

	/**
	 * Compares the clicked view with the injected fields; submit runs only if isFilled passes.
	 */
	@OnClick({ R.id.Backs, R.id.Submitss })
	public void Click(View v) {
		if (v == back) {
			finish();
		} else if (v == submit) {
			if (isFilled())
				submit();
			else
				AppHelper.showToast(this, "请填写完整数据");
		}
	}

	/**
	 * Only checks for empty text; the values are not parsed here.
	 */
	protected boolean isFilled() {
		return !AppHelper.isEmpty(keShiFei.getText().toString()) && !AppHelper.isEmpty(courseNum.getText().toString())
				&& !AppHelper.isEmpty(target.getText().toString());
	}

	protected void submit() {
		// The shared fields plus parent_id, sent through the direct-sale task; the reply arrives
		// as message 1.
		BaseRequestParam brp = orderParam();
		brp.req.put("parent_id", parentId);
		dialog.show();
		new OrderTeacherdirectTask().execute(handler.obtainMessage(1), brp);
	}

	/** 各创建订单接口共有的字段 */
	protected BaseRequestParam orderParam() {
		BaseRequestParam brp = new BaseRequestParam();
		brp.req = new HashMap<String, Object>();
		brp.req.put("order_id", "");
		brp.req.put("teacher_id", PrefsStore.getString("user_id"));
		brp.req.put("price", keShiFei.getText().toString());
		brp.req.put("total_time", courseNum.getText().toString());
		brp.req.put("target", target.getText().toString());
		return brp;
	}
}
