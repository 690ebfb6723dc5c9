/*
 * A withdrawal entry screen whose public views are filled and updated by ReturnMoneyPresenter. The
 * activity implements TextWatcher, but only afterTextChanged does any work, passing the edited
 * text to the presenter. When a result for request code 100 comes back with code 202, this screen
 * finishes as well, so it does not stay behind the completed withdrawal.
 */
package com.garnerel.teacher.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.presenter.ReturnMoneyPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 提现：显示已绑定的银行卡和余额，输入金额后到密码确认页。逻辑在 ReturnMoneyPresenter。
 */
public class ReturnMoneyActivity extends MobclickAgentActivity implements TextWatcher {

	private ReturnMoneyPresenter mPresenter;

	@ViewInject(R.id.tvTitle)
	public TextView title;
	/** 开户银行名称 */
	@ViewInject(R.id.tvBankName)
	public TextView bankName;
	/** 卡号，只显示末四位 */
	@ViewInject(R.id.tvAccountNum)
	public TextView accountNum;
	/** 提现金额（整元） */
	@ViewInject(R.id.etMoney)
	public EditText editMoney;
	/** 余额一行，金额超过余额时隐藏 */
	@ViewInject(R.id.linlayBalance)
	public View yuyue;
	/** 余额（输入金额后为提现后的余额） */
	@ViewInject(R.id.tvBalance)
	public TextView balance;
	/** 金额超过余额时的提示 */
	@ViewInject(R.id.tvHint)
	public TextView hint;

	@OnClick({ R.id.btn_title_menu_back, R.id.rellayBankCard, R.id.btnReturnMoney })
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.btn_title_menu_back:
			finish();
			break;
		case R.id.rellayBankCard:
			mPresenter.doBankCard();
			break;
		case R.id.btnReturnMoney:
			mPresenter.doBtn();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_return_money);
		ViewUtils.inject(this);
		mPresenter = new ReturnMoneyPresenter(this);
		mPresenter.initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, not only the first, and always after onCreate has built the
		// presenter.
		mPresenter.onResume();
	}

	/** 确认页返回 202 表示提现成功（已打开成功页），本页随之关闭 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match; any other result, such as a cancel from the confirm page, leaves
		// this page open.
		if (requestCode == 100 && resultCode == 202) {
			finish();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Gets the whole edited text once each change has been applied.
		mPresenter.afterTextChanged(s);
	}
}
