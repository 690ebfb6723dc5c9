/*
 * Drives the invite-order form of InviteCreateOderActivity by reading and writing its public views
 * directly. initData attaches one shared TextWatcher to the price and lesson-count fields, so the
 * unit price, count and total are redrawn on every edit. doSubmit checks that all five fields are
 * filled, builds a BaseRequestParam and runs OrderTeacherInviteTask with a message for MSG_SUBMIT.
 * The reply comes back on the handler, which closes the loading dialog, reports the outcome and
 * finishes the activity on success. The constructor must run before initData or doSubmit, because
 * it sets the handler context and creates the dialog.
 */
package com.garnerel.teacher.index.presenter;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.teacher.index.view.InviteCreateOderActivity;
import com.garnerel.teacher.order.task.OrderTeacherInviteTask;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 转介绍创建订单：按家长手机号、学生姓名、课时费、课时数与辅导目标向家长发出卖课邀请
 */
public class InviteCreateOrderPresenter {

	/**
	 * The what code that ties a task reply to the submit branch in handleMessage.
	 */
	private final int MSG_SUBMIT = 1;

	InviteCreateOderActivity mAct;
	LoadingDialog dialog;

	/** MSG_SUBMIT：创建结果 Result；其它（500、999 等）交给 HlsHandle */
	HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed for every message, so any reply or error ends the spinner.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case MSG_SUBMIT:
				// The cast expects the task to put a Result in obj for MSG_SUBMIT.
				if (((Result) msg.obj).result) {
					AppHelper.showToast(mAct, "课程订单创建成功，等待家长付款");
					mAct.finish();
				} else {
					AppHelper.showToast(mAct, "创建订单失败");
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			// Runs after the switch for every message with a non-null Bundle, successes included;
			// what counts as an error is left to HlsHandle's doHandleErrorMessage.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	public InviteCreateOrderPresenter(InviteCreateOderActivity act) {
		this.mAct = act;
		// The handler gets the activity as its context before any task can post to it.
		handler.setContext(mAct);
		dialog = new LoadingDialog(mAct);
	}

	/** 课时费或课时数改变时刷新单价、课时数与总额 */
	public void initData() {
		// One watcher instance serves both fields, so an edit to either recomputes all three
		// outputs.
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showAmount();
			}
		};
		mAct.keShiFei.addTextChangedListener(watcher);
		mAct.courseNum.addTextChangedListener(watcher);
		// Called once directly, so the summary is filled before any typing; with both fields empty
		// it shows 0, 0 and 0.
		showAmount();
	}

	/** 单价、课时数与总额（单价 × 课时数） */
	final void showAmount() {
		String price = mAct.keShiFei.getText().toString();
		String count = mAct.courseNum.getText().toString();
		mAct.danJia.setText(AppHelper.isEmpty(price) ? "0" : price);
		mAct.num.setText(AppHelper.isEmpty(count) ? "0" : count);
		long amount = 0;
		try {
			// Example: price "150" and count "8" give 1200. An empty or non-numeric field such as
			// "120.5" throws, which leaves the total at 0.
			amount = Long.parseLong(price) * Long.parseLong(count);
		} catch (NumberFormatException e) {
		}
		mAct.jieGuo.setText(String.valueOf(amount));
	}

	/** 数据填写完整时提交卖课邀请 */
	public void doSubmit() {
		String mobile = mAct.parentMobile.getText().toString();
		String name = mAct.stuName.getText().toString();
		String price = mAct.keShiFei.getText().toString();
		String count = mAct.courseNum.getText().toString();
		String target = mAct.programTarget.getText().toString();
		// Only emptiness is checked here, so a non-numeric price is still sent as typed.
		if (AppHelper.isEmpty(mobile) || AppHelper.isEmpty(name) || AppHelper.isEmpty(price)
				|| AppHelper.isEmpty(count) || AppHelper.isEmpty(target)) {
			AppHelper.showToast(mAct, "请填写完整数据");
			return;
		}
		BaseRequestParam brp = new BaseRequestParam();
		brp.req = new HashMap<String, Object>();
		// From this page, order_id is always sent as an empty string.
		brp.req.put("order_id", "");
		// The teacher id is read from PrefsStore under "user_id" when the request is built.
		brp.req.put("teacher_id", PrefsStore.getString("user_id"));
		brp.req.put("mobile", mobile);
		brp.req.put("student_name", name);
		brp.req.put("price", price);
		brp.req.put("total_time", count);
		brp.req.put("target", target);
		// Shown before the task starts; the handler dismisses it when any reply arrives.
		dialog.show();
		// The Message is obtained from this handler, so sending it delivers the result to
		// handleMessage with what set to MSG_SUBMIT.
		new OrderTeacherInviteTask().execute(handler.obtainMessage(MSG_SUBMIT), brp);
	}

	/** 本页不为结果启动其它页面，返回的结果不需处理 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onPause() {
		// The page name must match the one in onResume so that Umeng pairs the start and the end.
		MobclickAgent.onPageEnd("InviteCreateOrderPage");
	}

	public void onResume() {
		MobclickAgent.onPageStart("InviteCreateOrderPage");
	}
}
