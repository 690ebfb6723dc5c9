/*
 * Confirms a withdrawal with the login password. initData reads the amount and card info from the
 * launching intent. doBtnOk sends the amount and password through WithdrawCashTask, and message 0
 * in handler then either opens the success screen or asks for the password again.
 */
package com.garnerel.teacher.account.presenter;

import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.teacher.account.pojo.Account;
import com.garnerel.teacher.account.task.WithdrawCashTask;
import com.garnerel.teacher.account.view.ReturnMoneyDialogActivity;
import com.garnerel.teacher.account.view.ReturnMoneySuccessActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ReturnMoneyDialogPresenter {
	private ReturnMoneyDialogActivity mAct;
	WeakReference<ReturnMoneyDialogActivity> myActWeak;

	public ReturnMoneyDialogPresenter(ReturnMoneyDialogActivity mActivity) {
		this.mAct = mActivity;
		handler.setContext(this.mAct);
		addActivity(mAct);
	}

	private String strpwd;

	private void addActivity(ReturnMoneyDialogActivity act) {
		myActWeak = new WeakReference<ReturnMoneyDialogActivity>(act);
	}

	public void initData() {// 初始化数据
		mAct.pwd.requestFocus();
		// An empty or missing amount falls back to "0", which is used both in the request and in
		// the "元" label.
		String amount = mAct.getIntent().getStringExtra("message");
		if (!AppHelper.isEmpty(amount)) {
			money = amount;
			mAct.moneyNum.setText(amount + "元");
		} else {
			money = "0";
			mAct.moneyNum.setText("0元");
		}
		
		// Kept only to be passed on to the success screen.
		cardInfo = (Account) mAct.getIntent().getSerializableExtra("info");
	}

	public void doBtnOk() {
		if (Check()) {
			BaseRequestParam brp = new BaseRequestParam();
			brp.req = new HashMap<String, Object>();
			brp.req.put("user_id", PrefsStore.getString("user_id"));
			brp.req.put("amount", money);
			brp.req.put("password", mAct.pwd.getText().toString());
			new WithdrawCashTask().execute(handler.obtainMessage(0), brp);
		}
	}

	private boolean Check() {
		// A password shorter than 6 characters is rejected locally, and no request is sent.
		if (mAct.pwd.getText().toString().length() < 6) {
			AppHelper.showToast(mAct, "密码位数最少6位");
			return false;
		}
		return true;
	}

	Account cardInfo;
	private String money;
	public HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {

			ReturnMoneyDialogActivity act = myActWeak.get();
			if (act == null)
				return;
			// The button is enabled again on every reply that reaches a live activity.
			act.btnok.setEnabled(true);
			switch (msg.what) {
			case 0:
				// When arg2 is 1, obj carries message text, which is shown as is instead of being
				// cast to Result.
				int code = msg.arg2;
				if (code == 1) {
					AppHelper.showToast(act, String.valueOf(msg.obj));
					break;
				}
				Result result = (Result) msg.obj;
				if (result.result == true) {
					// Result 202 tells the launching screen that the withdrawal went through; the
					// displayed amount text, including "元", is forwarded.
					act.setResult(202);
					Intent intent = new Intent(act, ReturnMoneySuccessActivity.class);
					intent.putExtra("message", act.moneyNum.getText().toString());
					intent.putExtra("info", cardInfo );
					act.startActivity(intent);
					act.finish();
				} else {
					AppHelper.showToast(act, "请输入正确登录密码");
					// On a wrong password the field is cleared so it can be typed again.
					act.pwd.setText("");
				}

				break;

			default:
				super.handleMessage(msg);
				break;
			}
			if (msg.getData() != null) {
				doHandleErrorMessage(msg.getData());
			}
		}

	};

}
