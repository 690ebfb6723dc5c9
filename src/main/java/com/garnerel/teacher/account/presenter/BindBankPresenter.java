/*
 * Binds a bank card for the logged-in user. initData fills the supported-bank grid from the
 * "support_bank" source data and registers the activity as the card-number field's text watcher;
 * the three doXxxTextChanged methods take a watcher's callback arguments and regroup the digits
 * into blocks of four. The bank and city selection screens return SourceData through
 * onActivityResult under request code 100, told apart by result code, and the choices are kept in
 * sdBank, sdCity and sdProvince. doBtnBindSubmit validates every field, builds the request and
 * runs BindBankcardTask, whose reply arrives as message 0 in handler. The handler reaches the
 * activity through a weak reference and ends differently for a first binding than for a rebinding.
 */
package com.garnerel.teacher.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.InputMethodManager;
import android.widget.SimpleAdapter;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.pojo.Result;
import com.garnerel.teacher.account.task.BindBankcardTask;
import com.garnerel.teacher.account.view.BankCitySelectionActivity;
import com.garnerel.teacher.account.view.BankSelectionActivity;
import com.garnerel.teacher.account.view.BindBankActivity;
import com.garnerel.teacher.account.view.ReturnMoneyActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

//绑定银行卡
public class BindBankPresenter {
	/**
	 * Held weakly so the handler can drop replies that arrive after the activity is gone; mAct is
	 * used for the direct UI calls made while the screen is active.
	 */
	WeakReference<BindBankActivity> myactivityweak;
	private BindBankActivity mAct;
	/**
	 * Read from the launching intent as "bind" or "rebind"; the success branch calls equals on it,
	 * so it must be set by initData before a reply arrives.
	 */
	String bindOrReBind;
	LoadingDialog dialog;

	public BindBankPresenter(BindBankActivity mActivity) {
		this.mAct = mActivity;
		handler.setContext(mAct);
		addActivity(mAct);
		dialog = new LoadingDialog(mAct);
	}

	private SourceData sdProvince, sdCity, sdBank;

	public void initData() {// 初始化数据

		bindOrReBind = mAct.getIntent().getStringExtra("bind_or_rebind");

		mAct.tvTitle.setText(R.string.act_bind_bank);

		LinkedList<SourceData> bankList = SourceDataHelper.getInstance().setRootSourceName("base_data")
				.getSourceDataList("support_bank");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (SourceData sourceData : bankList) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("bankName", sourceData.name);
			list.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(mAct, list, R.layout.list_item_support_bank, new String[] { "bankName" },
				new int[] { R.id.tvBankname });

		mAct.gvBank.setAdapter(adapter);
		mAct.etBankCardNum.addTextChangedListener(mAct);
		
	}

	// 设置输入格式
	private int beforeTextLength = 0;
	private int onTextLength = 0;
	private boolean isChanged = false;
	private int location = 0;// 记录光标的位置
	private char[] tempChar;
	/**
	 * Collects the new text in doOnTextChanged; doBeforeTextChanged empties it first, so it never
	 * mixes the text of two edits.
	 */
	private StringBuffer buffer = new StringBuffer();
	/**
	 * Number of spaces before the edit, compared with the count after regrouping to decide how far
	 * the cursor moves.
	 */
	private int konggeNumberB = 0;

	/**
	 * Runs before each edit and records the old length and space count, which doOnTextChanged and
	 * doAfterTextChanged compare against.
	 */
	public void doBeforeTextChanged(CharSequence s, int start, int count) {
		beforeTextLength = s.length();
		if (buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}
		konggeNumberB = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				konggeNumberB++;
			}
		}

	}

	public void doAfterTextChanged(Editable s) {
		if (isChanged) {
			location = mAct.etBankCardNum.getSelectionEnd();

			// Strips every space first, so the old grouping cannot shift the positions where new
			// spaces go.
			int index = 0;
			while (index < buffer.length()) {
				if (buffer.charAt(index) == ' ') {
					buffer.deleteCharAt(index);
				} else {
					index++;
				}
			}
			index = 0;
			int konggeNumberC = 0;

			// The index also steps over each inserted space, so inserting at 4, 9, 14, 19 and 24
			// makes groups of four: "12345678" becomes "1234 5678". Digits beyond the twentieth
			// stay in one unbroken run.
			while (index < buffer.length()) {

				if (index == 4 || index == 9 || index == 14 || index == 19 || index == 24) {
					buffer.insert(index, ' ');
					konggeNumberC++;
				}
				index++;
			}

			// Example: "1234" has no spaces; typing 5 gives "1234 5" with one space, so a cursor
			// at 5 moves to 6, past the new space. Only added spaces move it; when spaces
			// disappear the cursor is not moved back.
			if (konggeNumberC > konggeNumberB) {
				location += (konggeNumberC - konggeNumberB);
			}

			tempChar = new char[buffer.length()];
			buffer.getChars(0, buffer.length(), tempChar, 0);
			String str = buffer.toString();

			// Keeps the cursor inside the new text before setSelection places it.
			if (location > str.length()) {
				location = str.length();
			} else if (location < 0) {
				location = 0;
			}
			// If setText sends these callbacks again, the nested doOnTextChanged sees isChanged
			// still true and clears it, so the nested pass does not reformat the text a second
			// time.
			mAct.etBankCardNum.setText(str);

			Selection.setSelection(mAct.etBankCardNum.getText(), location);
			isChanged = false;
		}
	}

	public void doOnTextChanged(CharSequence s, int start, int before, int count) {
		onTextLength = s.length();
		buffer.append(s.toString());
		// Reformats only when the length changed and the text has at least four characters;
		// shorter text never reaches a space position.
		if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
			isChanged = true;
		} else {
			isChanged = false;
		}
	}

	public void doRellayCity() {// 选择城市

		Intent intent = new Intent(mAct, BankCitySelectionActivity.class);
		mAct.startActivityForResult(intent, 100);
	}

	public void doRellayBank() {// 选择银行

		Intent intent = new Intent(mAct, BankSelectionActivity.class);
		intent.putExtra("source_data_bank", sdBank);
		mAct.startActivityForResult(intent, 100);
	}

	/**
	 * Result codes under request 100: 202 brings the chosen bank, 303 the province and city, 404
	 * focuses the sub-branch field and toggles the keyboard, 505 reopens bank selection with the
	 * current bank and a fade transition. Any other code is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			if (resultCode == 202) {
				sdBank = (SourceData) data.getExtras().get("source_data_bank");
				mAct.tvBankLabel.setText(sdBank.name);
			} else if (resultCode == 303) {
				sdCity = (SourceData) data.getExtras().get("source_data_city");
				sdProvince = (SourceData) data.getExtras().get("source_data_province");
				// The label shows the province on the first line and the city on the second.
				mAct.tvBankCity.setText(sdProvince.name + "\n" + sdCity.name);
			} else if (resultCode == 404) {
				mAct.etSubBank.requestFocus();
				InputMethodManager imm = (InputMethodManager) mAct.etSubBank.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else if (resultCode == 505) {
				Intent intent = new Intent(mAct, BankSelectionActivity.class);
				intent.putExtra("source_data_bank", sdBank);
				mAct.startActivityForResult(intent, 100);
				mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}

		}
	}

	public void doBtnBindSubmit() {			//提交
		String cardUser = mAct.etCardUser.getText().toString();
		String subBank = mAct.etSubBank.getText().toString();
		String bankCardNum = mAct.etBankCardNum.getText().toString().trim();
		// All three text fields and all three selections are required; if any is missing, a toast
		// is shown and no request is sent.
		if (AppHelper.isEmpty(cardUser) || AppHelper.isEmpty(subBank) || AppHelper.isEmpty(bankCardNum)
				|| sdCity == null || sdProvince == null || sdBank == null) {
			AppHelper.showToast(mAct, "有未填项！请添加所有必要信息！");
			return;
		}
		if (Check()) {
			BaseRequestParam brp = new BaseRequestParam();
			brp.req = new HashMap<String, Object>();
			brp.req.put("user_id", PrefsStore.getString("user_id"));
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("account_name", mAct.etCardUser.getText().toString());
			map.put("account_bank", sdBank.id);
			// The province id is sent as bank_city and the city id as bank_city_district.
			map.put("bank_city", sdProvince.id);
			map.put("bank_city_district", sdCity.id);
			map.put("bank_detail", mAct.etSubBank.getText().toString());
			// The grouping spaces are for display only and are removed before sending.
			map.put("bank_account", mAct.etBankCardNum.getText().toString().replace(" ", ""));
			brp.req.put("account",map);
			new BindBankcardTask().execute(handler.obtainMessage(0), brp);
		}
	}

	public HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {
			if (dialog.isShowing())
				dialog.dismiss();
			// A reply that arrives after the activity is gone is dropped after the dialog is
			// dismissed.
			final BindBankActivity act = myactivityweak.get();
			if (act == null)
				return;
			switch (msg.what) {
			case 0:
				Result result = (Result) msg.obj;
				if (result.result == true) {
					// A first binding goes on to the withdrawal screen; a rebinding closes this
					// screen and the card-info screen held by BankCardInfoPresenter.
					if (bindOrReBind.equals("bind")) {
						act.startActivity(new Intent(act, ReturnMoneyActivity.class));
						act.finish();
					} else if (bindOrReBind.equals("rebind")) {
						act.finish();
						BankCardInfoPresenter.bCardActivity.finish();// 退出修改银行卡界面
					}
					AppHelper.showToast(act, "绑定银行卡成功！");
				}
				break;

			default:
				super.handleMessage(msg);
				break;
			}
			// Whatever the message type, its data bundle is passed to doHandleErrorMessage from
			// HlsHandle.
			if (msg.getData() != null) {
				doHandleErrorMessage(msg.getData());
			}
		}

	};

	private void addActivity(BindBankActivity act) {
		myactivityweak = new WeakReference<BindBankActivity>(act);
	}

	private boolean Check() {
		// Counts digits without spaces: "6222 0212 3456 789" has 15, so it is rejected with a
		// toast.
		if (mAct.etBankCardNum.getText().toString().replace(" ", "").length() < 16) {
			AppHelper.showToast(mAct, "银行卡位数最小16");
			return false;
		}
		return true;
	}
}
