/*
 * Fills the bank card detail screen from the Account passed in the launching Intent under
 * "message". initData shows the name, masked card number, bank icon and branch. It then looks up
 * the card's province in the local province list and, on a match, requests that province's
 * districts. In the reply, code 0, the handler searches for the card's city id and shows the
 * province and city names together.
 */
package com.garnerel.teacher.account.presenter;

import android.content.Intent;
import android.os.Message;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.pojo.Account;
import com.garnerel.teacher.account.task.GetProvinceDistrictTask;
import com.garnerel.teacher.account.view.BankCardInfoActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardInfoPresenter {
	WeakReference<BankCardInfoActivity> myactivityweak;
	private Map<String, Integer> bankMap = new HashMap<String, Integer>();
	/**
	 * initData stores the current activity in this static field, so it stays reachable from other
	 * classes after initData runs.
	 */
	public static BankCardInfoActivity bCardActivity;
	Account cardInfo;
	String provinceStr;
	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message message) {
			BankCardInfoActivity activity = myactivityweak.get();
			if (activity != null) {
				switch (message.what) {
				case 0:
					List<SourceData> data = (List<SourceData>) message.obj;
					for (SourceData sourceData : data) {
						// If no district has the card's bank_city id, the address text is left
						// unchanged.
						if (sourceData.id.equals(cardInfo.bank_city)) {
							activity.add.setText(provinceStr + " " + sourceData.name);
							break;
						}
					}
					break;
				default:
					super.handleMessage(message);
				}
				if (message.getData() != null) {
					super.doHandleErrorMessage(message.getData());
				}
			}
		}
	};
	private BankCardInfoActivity mAct;

	public BankCardInfoPresenter(BankCardInfoActivity mAct) {
		this.mAct = mAct;
		this.handler.setContext(this.mAct);
		addActivity(this.mAct);
	}

	// 把银行卡的卡号， 除开首尾4个数字显示，其余用***替代
	private CharSequence DealStr(String text) {
		if (text.length() > 8) {
			// Text longer than 8 characters keeps its first and last four: "6222021234567890"
			// becomes "6222 **** **** 7890", and shorter text is returned unchanged.
			text = text.substring(0, 4) + " **** **** " + text.substring(text.length() - 4, text.length());
		}

		return text;
	}

	private void addActivity(BankCardInfoActivity myActivity) {
		myactivityweak = new WeakReference<BankCardInfoActivity>(myActivity);

	}

	// 初始化界面数据
	public void initData() {
		bCardActivity = mAct;
		bankMap.put("8", R.drawable.bank_chinapost);// 邮政
		bankMap.put("1", R.drawable.bank_icbc);// 工行
		bankMap.put("6", R.drawable.bank_cmb);// 招行
		bankMap.put("3", R.drawable.bank_cbc);// 建行
		bankMap.put("4", R.drawable.bank_boc);// 中行
		bankMap.put("2", R.drawable.bank_comm);// 交行
		bankMap.put("7", R.drawable.bank_cncb);// 中信
		bankMap.put("5", R.drawable.bank_abc);// 农业
		bankMap.put("9", R.drawable.bank_cmbc);// 民生
		mAct.title.setText("储蓄卡信息");
		Intent intent = mAct.getIntent();
		cardInfo = (Account) intent.getSerializableExtra("message");
		mAct.userName.setText(cardInfo.account_name);
		mAct.cardId.setText(DealStr(cardInfo.bank_account));
		// account_bank must be one of the keys "1" to "9". For any other value bankMap.get returns
		// null, which cannot unbox to the int resource id.
		mAct.ivBank.setImageResource(bankMap.get(cardInfo.account_bank));
		mAct.bankAdd.setText(cardInfo.bank_detail);
		List<SourceData> provinceList = SourceDataHelper.getInstance().setRootSourceName("base_data")
				.getSourceDataList("province");
		for (SourceData sourceData : provinceList) {
			// Only the first matching province triggers the district request. With no match,
			// provinceStr stays null and no request is sent.
			if (sourceData.id.equals(cardInfo.bank_province) == true) {
				provinceStr = sourceData.name;
				BaseRequestParam mRequestParam = new BaseRequestParam();
				mRequestParam.req = new HashMap<String, Object>();
				mRequestParam.req.put("province_id", sourceData.id);
				GetProvinceDistrictTask provinceDistrictTask = new GetProvinceDistrictTask();
				provinceDistrictTask.execute(handler.obtainMessage(0), mRequestParam);
				break;
			}
		}
	}
}
