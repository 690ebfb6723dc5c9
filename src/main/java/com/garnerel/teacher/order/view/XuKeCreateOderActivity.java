/*
 * Form for creating a follow-up course order from an earlier one. The intent gives the parent id,
 * the earlier order id and the unit price. Two text watchers copy the price and lesson-count
 * fields into `keShiDanJia` and `courseCount`, then call GongShi to show the total in `jieGuo`. On
 * submit, the three inputs are read again and checked, and OrderContinueTask is sent; its reply
 * goes to XuKeCreateOderHandler as what 1.
 */
package com.garnerel.teacher.order.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.task.OrderContinueTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.HashMap;

public class XuKeCreateOderActivity extends MobclickAgentActivity {
	@ViewInject(R.id.Backs)
	private Button back;

	@ViewInject(R.id.Submitss)
	private RelativeLayout submit;

	@OnClick({ R.id.Backs, R.id.Submitss })
	public void Click(View v) {
		if (v == back) {
			finish();
		} else if (v == submit) {
			// The fields must be read before Check, since Check tests the values they hold.
			getMessage();
			if (Check()) {
				ttarget = target.getText().toString();
				BaseRequestParam brp = new BaseRequestParam();
				HashMap<String, Object> map = new HashMap<String, Object>();
				// The new order goes with an empty `order_id`, and the order it continues from
				// goes in `from_orderid`.
				map.put("order_id", "");
				map.put("teacher_id", PrefsStore.getString("user_id"));
				map.put("from_orderid", fromOrderId);
				map.put("parent_id", parentId);
				// The price is sent as the text the user typed, not as the computed total.
				map.put("price", "" + keShiDanJia);
				map.put("total_time", courseCount);
				map.put("target", ttarget);
				brp.req = map;
				new OrderContinueTask().execute(handler.obtainMessage(1), brp);
			}
		}
	}
	
	
	@ViewInject(R.id.keShiFei)
	private EditText keShiFei;
	@ViewInject(R.id.courseNum)
	private EditText courseNum;
	@ViewInject(R.id.target)
	private EditText target;
	@ViewInject(R.id.jieGuo)
	private TextView jieGuo;

	/**
	 * Starts at "0", is replaced by the intent's price in onCreate and then follows the price
	 * field through its watcher.
	 */
	String keShiDanJia = "0";
	String courseCount = "0";
	/**
	 * Total = unit price × count − youhui, e.g. 150 × 4 − 0 = 600 or 12.5 × 4 − 0 = 50.0, exactly
	 * and without overflow.
	 */
	final void GongShi() {
		
		if(!AppHelper.isEmpty(keShiDanJia) && !AppHelper.isEmpty(courseCount)){
			// Text that is not a decimal number, such as "." or "-", makes the BigDecimal
			// constructor throw NumberFormatException, and nothing here catches it.
			amount = new BigDecimal(keShiDanJia).multiply(new BigDecimal(courseCount)).subtract(new BigDecimal(youhui));
		}
		else{
			amount = BigDecimal.ZERO;
		}
		jieGuo.setText(amount.toPlainString());
	}

	private BigDecimal amount;
	private String text;
	/**
	 * Stays "0" throughout this class, so the subtraction leaves the total unchanged.
	 */
	private String youhui = "0";
	private String price;
	private String ttarget;

	private boolean Check() {
		boolean flag = false;
		// `text` is the target field, and "0" counts as filled, so a price or count of 0 passes.
		if (AppHelper.isEmpty(keShiDanJia) || AppHelper.isEmpty(courseCount) || AppHelper.isEmpty(text)) {
			Toast.makeText(XuKeCreateOderActivity.this, "请填写完整数据", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	private void getMessage() {
		keShiDanJia = keShiFei.getText().toString();
		courseCount = courseNum.getText().toString();
		text = target.getText().toString();
		
	}


	@ViewInject(R.id.Title)
	private TextView tilte;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_oder_create);
		ViewUtils.inject(this);

		tilte.setText("创建订单");
		parentId = getIntent().getStringExtra("parent_id");
		fromOrderId = getIntent().getStringExtra("order_id");
		price = getIntent().getStringExtra("price");
		keShiDanJia = price;
		// The fields are filled before the watchers are attached, so GongShi does not run here and
		// `jieGuo` keeps its layout text until the first edit.
		keShiFei.setText(price);
		danJia.setText(price);
		
		// Each edit to the price or count recomputes the total through its watcher.
		keShiFei.addTextChangedListener(new XuKeCreateOderPriceWatcher(this));
		courseNum.addTextChangedListener(new XuKeCreateOderCountWatcher(this));
	}

	private String fromOrderId, parentId;

	/**
	 * The handler uses this to set the result and finish the screen.
	 */
	Activity context = this;
	@ViewInject(R.id.coursenum)
	TextView num;
	@ViewInject(R.id.danjia)
	TextView danJia;
	private Handler handler = new XuKeCreateOderHandler(this);

}
