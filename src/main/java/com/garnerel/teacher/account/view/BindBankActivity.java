/*
 * A card-binding form with no logic of its own: views are injected into public fields, and every
 * click, activity result and text change is passed straight to a BindBankPresenter. The activity
 * itself implements TextWatcher, so any EditText that registers it reports to the presenter's
 * doBeforeTextChanged, doOnTextChanged and doAfterTextChanged. The presenter is created in
 * onCreate, so it must exist before any of these callbacks arrive.
 */
package com.garnerel.teacher.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.presenter.BindBankPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 绑定银行卡：持卡人、开户银行、开户城市、支行和卡号。Extra "bind_or_rebind" 为 "bind"（绑定后去提现）
 * 或 "rebind"（更换银行卡）。输入、点击和选择结果都交给 BindBankPresenter。
 */
public class BindBankActivity extends MobclickAgentActivity implements TextWatcher {

	private BindBankPresenter mPresenter;

	@ViewInject(R.id.tvTitle)
	public TextView tvTitle;
	/** 支持的银行 */
	@ViewInject(R.id.gvBank)
	public GridView gvBank;
	/** 持卡人 */
	@ViewInject(R.id.etCardUser)
	public EditText etCardUser;
	/** 选中的开户银行 */
	@ViewInject(R.id.tvBankLabel)
	public TextView tvBankLabel;
	/** 选中的开户省份和城市 */
	@ViewInject(R.id.tvBankCity)
	public TextView tvBankCity;
	/** 开户支行 */
	@ViewInject(R.id.etSubBank)
	public EditText etSubBank;
	/** 银行卡号，每四位空一格 */
	@ViewInject(R.id.etBankCardNum)
	public EditText etBankCardNum;

	@OnClick({ R.id.btn_title_menu_back, R.id.rellayBank, R.id.rellayCity, R.id.btnBindSubmit })
	public void onClickView(View v) {
		// Dispatches by view id: each of the four annotated views maps to one action, and three of
		// them go to the presenter.
		switch (v.getId()) {
		case R.id.btn_title_menu_back:
			finish();
			break;
		case R.id.rellayBank:
			mPresenter.doRellayBank();
			break;
		case R.id.rellayCity:
			mPresenter.doRellayCity();
			break;
		case R.id.btnBindSubmit:
			mPresenter.doBtnBindSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_bank_activity);
		// Views are injected before the presenter is built, because initData reads them.
		ViewUtils.inject(this);
		mPresenter = new BindBankPresenter(this);
		mPresenter.initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded after super, whatever its request and result codes, including
		// cancelled ones.
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The after argument is dropped, so the presenter receives only s, start and count.
		mPresenter.doBeforeTextChanged(s, start, count);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// All four arguments are forwarded unchanged.
		mPresenter.doOnTextChanged(s, start, before, count);
	}

	@Override
	public void afterTextChanged(Editable s) {
		mPresenter.doAfterTextChanged(s);
	}
}
