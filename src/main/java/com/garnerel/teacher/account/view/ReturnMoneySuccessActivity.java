/*
 * A success page with no presenter: it shows the amount string as passed and, when an Account
 * extra is present, the bank name and a masked card number. The bank name is found by comparing
 * the account's bank id with each supported bank in base_data. If nothing matches, the bank label
 * keeps the text from its layout.
 */
package com.garnerel.teacher.account.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.pojo.Account;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 提现申请成功：显示 Extra "message" 中的金额（含“元”）和 Extra "info"（Account）中的银行卡。
 */
public class ReturnMoneySuccessActivity extends MobclickAgentActivity {

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.tvMoney)
	private TextView tvMoney;
	@ViewInject(R.id.tvBankName)
	private TextView tvBankName;
	@ViewInject(R.id.tvAccountNum)
	private TextView tvAccountNum;

	@OnClick({ R.id.btn_title_menu_back, R.id.btnFinish })
	public void onFinish(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_complete_return_money);
		ViewUtils.inject(this);
		tvTitle.setText("提现");
		// Shown as given, with no formatting here; a missing extra leaves the text empty.
		tvMoney.setText(getIntent().getStringExtra("message"));

		// Null when the sender put no "info" extra, which skips the whole card block.
		Account account = (Account) getIntent().getSerializableExtra("info");
		// Without card info only the amount is shown.
		if (account != null) {
			for (SourceData sourceData : SourceDataHelper.getInstance().setRootSourceName("base_data")
					.getSourceDataList("support_bank")) {
				// equals is called on the list item's id, so a null account_bank never matches and
				// causes no error here.
				if (sourceData.id.equals(account.account_bank)) {
					tvBankName.setText(sourceData.name);
					break;
				}
			}
			// Numbers of four characters or fewer, and null, are shown unchanged.
			String num = account.bank_account;
			// Only the last four digits are shown, e.g. "**** 7890".
			if (num != null && num.length() > 4) {
				num = "**** " + num.substring(num.length() - 4);
			}
			// A null num leaves the view empty.
			tvAccountNum.setText(num);
		}
	}
}
