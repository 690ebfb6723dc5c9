/*
 * Runs the bank city picker. initData loads the province list into BankCityExpanAdapter.
 * getProvinceDistrictTask expands the tapped group and requests that province's cities, and on
 * reply code 0 those cities become the children of that group alone. A child tap checks the chosen
 * row and returns the city and province SourceData to the caller with result code 303, then closes
 * the screen.
 */
package com.garnerel.teacher.account.presenter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.teacher.account.adapter.BankCityExpanAdapter;
import com.garnerel.teacher.account.task.GetProvinceDistrictTask;
import com.garnerel.teacher.account.view.BankCitySelectionActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class BankCitySelectionPresenter {
	public HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message message) {
			BankCitySelectionActivity activity = myactivityweak.get();
			if (activity != null) {
				// The dialog is closed only while the activity can still be reached through the
				// weak reference.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				switch (message.what) {
				case 0:
					List<SourceData> list = (List<SourceData>) message.obj;
					// 获取到城市数据，更新，并传递当前省份位置，选中这个省份，并显示这个省份的数据。
					cityExpanAdapter.setCityData(list);
					// setCityData has to run first, because setProvinceData puts the current city
					// list only into the group whose id equals sdProvince.id and empties all
					// others.
					cityExpanAdapter.setProvinceData(provinceList, sdProvince.id);
					cityExpanAdapter.notifyDataSetChanged();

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

	BankCityExpanAdapter cityExpanAdapter;
	private CheckedTextView _ctv;
	LinkedList<SourceData> provinceList;
	SourceData sdProvince;
	private SourceData sdCity;
	private BankCitySelectionActivity mAct;
	WeakReference<BankCitySelectionActivity> myactivityweak;
	LoadingDialog dialog;

	public BankCitySelectionPresenter(BankCitySelectionActivity mAct) {
		this.mAct = mAct;
		this.handler.setContext(this.mAct);
		addActivity(mAct);
		dialog = new LoadingDialog(this.mAct);
	}

	private void addActivity(BankCitySelectionActivity activity) {
		myactivityweak = new WeakReference<BankCitySelectionActivity>(activity);
	}

	/** 请求网络获取城市数据 */
	public void getProvinceDistrictTask(int groupPosition) {
		dialog.show();
		// getItemAtPosition takes a flat list position, so groupPosition matches it only while no
		// expanded group above it shows children.
		mAct.elvBankCity.expandGroup(groupPosition);
		// sdProvince is kept for the reply handler and for the result intent.
		sdProvince = (SourceData) mAct.elvBankCity.getItemAtPosition(groupPosition);
		BaseRequestParam mRequestParam = new BaseRequestParam();
		mRequestParam.req = new HashMap<String, Object>();
		mRequestParam.req.put("province_id", sdProvince.id);
		GetProvinceDistrictTask task = new GetProvinceDistrictTask();
		// The reply returns on handler as code 0, where the cities are attached to this province's
		// group.
		task.execute(handler.obtainMessage(0), mRequestParam);
	}

	public void initData() {
		provinceList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("province");
		cityExpanAdapter = new BankCityExpanAdapter(mAct);
		cityExpanAdapter.setProvinceData(provinceList, "");
		mAct.elvBankCity.setAdapter(cityExpanAdapter);
	}

	/** 子item点击事件。 */
	public void onChildChlick(View v, final int groupPosition, int childPosition) {
		// _ctv remembers the last checked row, so at most one row shows checked through this
		// method. The SourceData checked flags used by the adapter are not changed here.
		if (_ctv != null) {// 上个项目存在，取消选中状态
			_ctv.setChecked(false);
		}
		CheckedTextView ctv = (CheckedTextView) v;// 获取当前item的view
		ctv.setChecked(true);
		_ctv = ctv;
		sdCity = (SourceData) cityExpanAdapter.getChild(groupPosition, childPosition);
		Intent intent = new Intent();
		intent.putExtra("source_data_city", sdCity);
		intent.putExtra("source_data_province", sdProvince);
		mAct.setResult(303, intent);
		mAct.finish();
	}
}
