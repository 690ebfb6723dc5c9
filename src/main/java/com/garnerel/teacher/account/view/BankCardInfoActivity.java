/*
 * Shows the bound bank card in public views that BankCardInfoPresenter fills from initData, and
 * lets the user close the page or open BindBankActivity to change cards. Injection runs before the
 * presenter is created, so the fields are set by the time initData runs.
 */
package com.garnerel.teacher.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.presenter.BankCardInfoPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 储蓄卡信息：显示 Extra "message"（Account）中已绑定的银行卡，可更换银行卡。
 * 内容由 BankCardInfoPresenter 填写。
 */
public class BankCardInfoActivity extends MobclickAgentActivity {

	private BankCardInfoPresenter mPresenter;

	@ViewInject(R.id.tvTitle)
	public TextView title;
	/** 持卡人 */
	@ViewInject(R.id.tvCardUserName)
	public TextView userName;
	/** 卡号，只显示首尾四位 */
	@ViewInject(R.id.tvCardId)
	public TextView cardId;
	/** 银行图标 */
	@ViewInject(R.id.ivBank)
	public ImageView ivBank;
	/** 开户支行 */
	@ViewInject(R.id.tvBankAdd)
	public TextView bankAdd;
	/** 开户省份和城市 */
	@ViewInject(R.id.tvBankCityAdd)
	public TextView add;

	@OnClick(R.id.btn_title_menu_back)
	public void onBack(View v) {
		finish();
	}

	/** 更换银行卡：绑定成功后绑定页会关闭本页 */
	@OnClick(R.id.btnRebind)
	public void onRebind(View v) {
		Intent intent = new Intent(this, BindBankActivity.class);
		// The "rebind" value marks this start as a card change rather than a first binding.
		intent.putExtra("bind_or_rebind", "rebind");
		// Started without a request code, and this page does not finish itself here, so it stays
		// below the bind page.
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_card_info);
		ViewUtils.inject(this);
		// The presenter receives the already-injected activity.
		mPresenter = new BankCardInfoPresenter(this);
		mPresenter.initData();
	}
}
