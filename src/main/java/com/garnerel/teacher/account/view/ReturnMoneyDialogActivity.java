/*
 * A confirmation page for a withdrawal: views are injected, then ReturnMoneyDialogPresenter fills
 * them in initData and handles the OK button. Cancel only finishes the page.
 */
package com.garnerel.teacher.account.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.presenter.ReturnMoneyDialogPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 提现确认：显示 Extra "message" 中的金额，输入登录密码后提交提现。逻辑在 ReturnMoneyDialogPresenter。
 */
public class ReturnMoneyDialogActivity extends MobclickAgentActivity {

	private ReturnMoneyDialogPresenter mPresenter;

	/** 提现金额 */
	@ViewInject(R.id.tvMoneyNum)
	public TextView moneyNum;
	/** 登录密码 */
	@ViewInject(R.id.etPwd)
	public EditText pwd;
	@ViewInject(R.id.btnOk)
	public Button btnok;

	@OnClick(R.id.btnOk)
	public void onOk(View v) {
		mPresenter.doBtnOk();
	}

	@OnClick(R.id.btnCancel)
	public void onCancel(View v) {
		// No result is set, so the caller receives the default cancelled result code.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_return_money_dialog);
		ViewUtils.inject(this);
		mPresenter = new ReturnMoneyDialogPresenter(this);
		// Runs after injection, so the amount and password views exist when the presenter reads or
		// fills them.
		mPresenter.initData();
	}
}
