/*
 * Drives the withdrawal screen. initData reads the stored balance, afterTextChanged updates the
 * remaining-balance display as an amount is typed, and doBtn opens the password dialog with the
 * amount and card. onResume shows the loading dialog and fetches the bound card; message 0 in
 * handler stores it in cardInfo, looks up the bank name by id and shows the masked card number.
 */
package com.garnerel.teacher.account.presenter;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.view.View;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.teacher.account.pojo.Account;
import com.garnerel.teacher.account.pojo.BankCardInfo;
import com.garnerel.teacher.account.task.GetBindBankcardInfoTask;
import com.garnerel.teacher.account.view.BankCardInfoActivity;
import com.garnerel.teacher.account.view.ReturnMoneyActivity;
import com.garnerel.teacher.account.view.ReturnMoneyDialogActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;

//提现
public class ReturnMoneyPresenter {
	/**
	 * Held weakly so that fetch replies arriving after the activity is gone are dropped.
	 */
	WeakReference<ReturnMoneyActivity> mActivity;
	LoadingDialog dialog;
	private ReturnMoneyActivity mAct;

	public ReturnMoneyPresenter(ReturnMoneyActivity mActivity) {
		this.mAct = mActivity;
		handler.setContext(mAct);
		dialog = new LoadingDialog(mAct);
		addActivity(mAct);
	}

	private void addActivity(ReturnMoneyActivity act) {
		mActivity = new WeakReference<ReturnMoneyActivity>(act);

	}

	public void initData() {														//初始化数据
		mAct.editMoney.addTextChangedListener(mAct);
		
		mAct.title.setText("提现");
		mAct.balance.setText(PrefsStore.getString("balance"));
		// A stored balance that is not a whole number, such as "12.50" or empty text, becomes 0,
		// and then every amount exceeds it.
		try {
			balanceNum = Long.parseLong(mAct.balance.getText().toString());
		} catch (Exception e) {
			balanceNum = Long.parseLong("0");
		}
	}

	/**
	 * Stays at the stored balance; editMoneyNum holds the last parsed amount, and doBtn compares
	 * the two.
	 */
	private long balanceNum = 0;
	private long editMoneyNum = 0;

	public void afterTextChanged(Editable s) {		//输入金额后更新余额显示
		 
		String content = s.toString();
		if (!AppHelper.isEmpty(content)) {
			try {
				// Non-numeric or overflowing input becomes 0 and is handled below as a zero entry.
				editMoneyNum = Long.parseLong(content);
			} catch (Exception e) {
				editMoneyNum = Long.parseLong("0");
			}
			if (editMoneyNum == 0) {
				// Clearing the field leaves empty text, which the last branch turns back into the
				// full balance display.
				mAct.editMoney.setText("");
				AppHelper.showToast(mAct, "输入金额不能为0");
			} else {
				// Example: with a balance of 500, typing 200 shows 300 and the yuyue view; typing
				// 600 shows the stored balance and the hint instead.
				if (balanceNum - editMoneyNum >= 0) {
					mAct.yuyue.setVisibility(View.VISIBLE);
					if (mAct.hint != null) {
						mAct.hint.setVisibility(View.GONE);
					}
					mAct.balance.setText(balanceNum - editMoneyNum + "");
				} else {
					mAct.balance.setText(PrefsStore.getString("balance"));
					mAct.yuyue.setVisibility(View.GONE);
					if (mAct.hint != null) {
						mAct.hint.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			// Resets the amount, so doBtn asks for an amount again.
			editMoneyNum = 0;
			mAct.balance.setText(balanceNum + "");
		}
	}

	public void doBtn() {
		// Compares against the stored balance as initData read it, not the remaining amount shown.
		if (balanceNum < editMoneyNum) {
			AppHelper.showToast(mAct, "输入金额超过账户余额");
		} else if (editMoneyNum == 0) {
			AppHelper.showToast(mAct, "请输入金额");
		} else {
			Intent intent = new Intent(mAct, ReturnMoneyDialogActivity.class);
			// The amount goes as a string under "message", which the dialog's initData reads.
			intent.putExtra("message", editMoneyNum + "");
			intent.putExtra("info", cardInfo);
			mAct.startActivityForResult(intent, 100);
		}
	}

	public void doBankCard() {
		Intent intent = new Intent(mAct, BankCardInfoActivity.class);
		// cardInfo is null until a fetch started in onResume has returned a card.
		intent.putExtra("message", cardInfo);
		mAct.startActivity(intent);
	}

	Account cardInfo;
	public HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {
			if (dialog.isShowing())
				dialog.dismiss();
			ReturnMoneyActivity act = mActivity.get();
			if (act == null)
				return;
			switch (msg.what) {
			case 0:
				BankCardInfo bankCardInfo = (BankCardInfo) msg.obj;
				Account bankCard = bankCardInfo.account;
				// If no card is bound, the labels stay unchanged and cardInfo keeps its earlier
				// value.
				if (bankCard != null) {
					cardInfo = bankCard;
					LinkedList<SourceData> bankList = SourceDataHelper.getInstance().setRootSourceName("base_data")
							.getSourceDataList("support_bank");
					for (SourceData sourceData : bankList) {
						// The bank name is found by matching the card's account_bank against the
						// ids in support_bank; if no id matches, the label is left unchanged.
						if (sourceData.id.equals(bankCard.account_bank)) {
							act.bankName.setText(sourceData.name);
							break;
						}
					}
					String bankNum = bankCard.bank_account;
					String newBankNum = DealString(bankNum);
					act.accountNum.setText(newBankNum);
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
	/**
	 * Keeps only the last four digits: "6222021234567890" becomes "**** 7890"; a string of four
	 * characters or fewer is returned unchanged.
	 */
	final String DealString(String s) {
		if (s.length() > 4) {
			return "**** " + s.substring((s.length() - 4), s.length());
		}
		return s;
	}

	/**
	 * Runs on every resume, so the card is fetched again each time the screen comes back, with the
	 * loading dialog shown until the reply.
	 */
	public void onResume() {
		dialog.show();
		BaseRequestParam brp = new BaseRequestParam();
		brp.req = new HashMap<String, Object>();
		brp.req.put("user_id", PrefsStore.getString("user_id"));
		new GetBindBankcardInfoTask().execute(handler.obtainMessage(0), brp);
	}

}
