/*
 * Loads the supported banks from the base_data source under "support_bank", shows their names in a
 * single-choice list, and pre-checks the bank passed in by matching on id. Row positions map
 * one-to-one to bankList because names is built from it in the same order, so a click at position
 * n returns bankList.get(n). The result carries the whole SourceData object, which the caller
 * reads back as a Serializable extra.
 */
package com.garnerel.teacher.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择开户银行：列出支持的银行，Extra "source_data_bank" 为当前选中的银行（可为空）。
 * 选中后以结果码 202 返回，Extra "source_data_bank" 为选中的 SourceData。
 */
public class BankSelectionActivity extends MobclickAgentActivity {

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@ViewInject(R.id.lvBank)
	private ListView lvBank;

	/**
	 * Kept in list order so that ListView positions index into it directly.
	 */
	private LinkedList<SourceData> bankList;

	@OnClick(R.id.btn_title_menu_back)
	public void onBack(View v) {
		finish();
	}

	@OnItemClick(R.id.lvBank)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The extra holds the SourceData object itself, id and name together, not only the shown
		// name.
		intent.putExtra("source_data_bank", bankList.get(position));
		setResult(202, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_selection);
		ViewUtils.inject(this);
		tvTitle.setText("选择开户银行");

		bankList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("support_bank");
		List<String> names = new ArrayList<String>();
		for (SourceData sourceData : bankList) {
			names.add(sourceData.name);
		}
		// Single-choice mode lets setItemChecked below mark exactly one row.
		lvBank.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvBank.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));

		// The bank chosen earlier, matched by id, starts checked.
		SourceData selected = (SourceData) getIntent().getSerializableExtra("source_data_bank");
		// When no bank was passed in, the list starts with nothing checked.
		if (selected != null) {
			for (int i = 0; i < bankList.size(); i++) {
				// Only the first row with an equal id is checked; if nothing matches, no row is
				// checked.
				if (bankList.get(i).id.equals(selected.id)) {
					lvBank.setItemChecked(i, true);
					break;
				}
			}
		}
	}
}
