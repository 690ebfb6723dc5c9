/*
 * Drives the cash account screen. Each onResume shows a loading dialog, requests account info and
 * registers for EventBus events, and onPause unregisters. Replies arrive on the shared handler:
 * code 1000 fills the balance and ledger list, and code 1001 opens the withdraw or bind-card
 * screen depending on whether a bank is bound. Replies reach the fragment through a weak
 * reference, while mAct is used for starting activities and showing popups.
 */
package com.garnerel.teacher.account.presenter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.event.DialogMessage;
import com.garnerel.event.DialogMessageHolder;
import com.garnerel.event.NetworkTipPopup;
import com.garnerel.teacher.account.adapter.AdapterParticalar;
import com.garnerel.teacher.account.pojo.AccountDetailInfo;
import com.garnerel.teacher.account.pojo.AccountInfo;
import com.garnerel.teacher.account.pojo.BankCardInfo;
import com.garnerel.teacher.account.task.GetAccountInfoTask;
import com.garnerel.teacher.account.task.GetBindBankcardInfoTask;
import com.garnerel.teacher.account.view.AccountInfoFragment;
import com.garnerel.teacher.account.view.BindBankActivity;
import com.garnerel.teacher.account.view.ReturnMoneyActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AccountInfoPresenter {
	private final String TAG = AccountInfoPresenter.class.getSimpleName();
	WeakReference<AccountInfoFragment> mFragment;
	AdapterParticalar adparticular;
	private String balance;
	/**
	 * Each latch starts at 1 and is counted down once and never reset, so the network popup and
	 * the error toast each appear at most once for the life of this presenter.
	 */
	private CountDownLatch dlg_is_show = new CountDownLatch(1);
	private CountDownLatch toast_is_show = new CountDownLatch(1);
	private List<AccountDetailInfo> accountInfo;
	public HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message message) {
			// The dialog is closed before the fragment check, so it also goes away for error codes
			// and when the fragment is gone.
			dismissDialog();
			AccountInfoFragment fragment = mFragment.get();
			if (fragment != null) {
				switch (message.what) {
				case 1000:
					AccountInfo info = (AccountInfo) message.obj;
					// The regex splits on a literal dot, so "123.45" gives "123" and "123" gives
					// itself. Only text made purely of dots, such as ".", yields an empty array,
					// and then the raw amount is kept.
					String[] balanceParts = info.amount.split("[.]");
					String wholeBalance;
					if (balanceParts.length != 0) {
						wholeBalance = balanceParts[0];
					} else {
						wholeBalance = info.amount;
					}
					fragment.txtBalance.setText(wholeBalance);
					PrefsStore.putString("balance", wholeBalance);
					// This needs accountdetails to hold at least one inner list, and any later
					// inner lists are not shown.
					List<AccountDetailInfo> detailinfo = info.accountdetails.get(0);
					if (detailinfo.size() == 0) {// 如果帐户信息明细为空显示提示添加银行卡页面
						fragment.hintText.setVisibility(View.VISIBLE);
					} else {
						fragment.hintText.setVisibility(View.GONE);
						adparticular = new AdapterParticalar(mAct.getActivity(), detailinfo);
						fragment.particular.setAdapter(adparticular);
					}
					break;
				case 1001:
					BankCardInfo bankInfo = (BankCardInfo) message.obj;
					// A non-empty account_bank counts as a bound card and leads to the withdraw
					// screen. Otherwise the bind screen opens with bind_or_rebind set to "bind".
					if (!AppHelper.isEmpty(bankInfo.account.account_bank)) {
						Intent intent = new Intent(mAct.getActivity(), ReturnMoneyActivity.class);
						mAct.startActivity(intent);
					} else {
						Intent intent = new Intent(mAct.getActivity(), BindBankActivity.class);
						intent.putExtra("bind_or_rebind", "bind");
						mAct.startActivity(intent);
					}
					break;
				default:
					super.handleMessage(message);
					break;
				}
				if (message.getData() != null) {
					super.doHandleErrorMessage(message.getData());
				}
			}
		}
	};
	AccountInfoFragment mAct;
	LoadingDialog dialog;

	public AccountInfoPresenter(AccountInfoFragment mAct) {
		this.mAct = mAct;
		this.handler.setContext(this.mAct.getActivity());
		dialog = new LoadingDialog(mAct.getActivity());
		addActivity(mAct);
	}

	private void dismissDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void reqDataTask() {
		BaseRequestParam mRequestParam = new BaseRequestParam();
		mRequestParam.req = new HashMap<String, Object>();
		mRequestParam.req.put("user_id", PrefsStore.getString("user_id"));
		GetAccountInfoTask task = new GetAccountInfoTask();
		task.execute(handler.obtainMessage(1000), mRequestParam);

	}

	public void addActivity(AccountInfoFragment fragment) {
		mFragment = new WeakReference<AccountInfoFragment>(fragment);
	}

	/**
	 * Asks for the bound card info, and the reply returns as code 1001 to choose the next screen.
	 */
	public void btnWidthdrawClick() {
		BaseRequestParam mRequestParam = new BaseRequestParam();
		mRequestParam.req = new HashMap<String, Object>();
		mRequestParam.req.put("user_id", PrefsStore.getString("user_id"));
		GetBindBankcardInfoTask task = new GetBindBankcardInfoTask();
		task.execute(handler.obtainMessage(1001), mRequestParam);

	}

	public void initData() {
	}

	public void onEvent(DialogMessage dialogMsg) {
		dismissDialog();
		if (dlg_is_show.getCount() > 0) {
			NetworkTipPopup.getInstance().showNetSettingsPopup(mAct.getActivity());
			dlg_is_show.countDown();
		}
	}

	public void onEvent(DialogMessageHolder dmh) {
		dismissDialog();
		if (this.toast_is_show.getCount() > 0) {
			// Texts of length 0 or 1 are not shown, yet the latch still counts down, so such a
			// message uses up the single toast.
			if (dmh.getText().length() > 1) {
				AppHelper.showToast(mAct.getActivity(), dmh.getText());
			}

			this.toast_is_show.countDown();
		}
	}

	public void onPause() {
		MobclickAgent.onPageEnd("CashAccountPage");

		EventBus.getDefault().unregister(this);
	}

	/**
	 * The fragment passed here replaces mAct, but mFragment still weakly points at the fragment
	 * given to the constructor.
	 */
	public void onResume(AccountInfoFragment fragment) {
		mAct = fragment;
		MobclickAgent.onPageStart("CashAccountPage");

		dialog.show();
		reqDataTask();
		// EventBus delivers DialogMessage and DialogMessageHolder events to the matching onEvent
		// methods until onPause unregisters.
		EventBus.getDefault().register(this);
	}

}
