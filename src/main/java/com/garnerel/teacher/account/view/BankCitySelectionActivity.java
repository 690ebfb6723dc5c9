/*
 * A province and city picker built on an ExpandableListView whose adapter and data come from
 * BankCitySelectionPresenter. The group click handler replaces the list's own expand behaviour: it
 * collapses every group and asks the presenter to load a province only when the tapped group was
 * closed, so tapping an open province just closes it. Child clicks go to the presenter with both
 * positions.
 */
package com.garnerel.teacher.account.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.presenter.BankCitySelectionPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 选择开户城市：省份列表，展开省份时加载其城市，选中城市后以结果码 303 返回。
 * 逻辑在 BankCitySelectionPresenter。
 */
public class BankCitySelectionActivity extends MobclickAgentActivity {

	private BankCitySelectionPresenter mPresenter;

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	/** 省份为组，城市为子项 */
	@ViewInject(R.id.elvBankCity)
	public ExpandableListView elvBankCity;

	@OnClick(R.id.btn_title_menu_back)
	public void onBack(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_city_selection);
		ViewUtils.inject(this);
		tvTitle.setText("选择开户城市");
		mPresenter = new BankCitySelectionPresenter(this);
		mPresenter.initData();

		elvBankCity.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Read before the loop, because after collapsing every group would look closed.
				boolean wasExpanded = elvBankCity.isGroupExpanded(groupPosition);
				// Only one province is open at a time, so the presenter's flat position equals the
				// group position.
				for (int i = 0; i < elvBankCity.getExpandableListAdapter().getGroupCount(); i++) {
					elvBankCity.collapseGroup(i);
				}
				if (!wasExpanded) {
					// Example: with province 2 open, tapping 2 closes everything and loads
					// nothing, while tapping 5 closes 2 and asks for 5.
					mPresenter.getProvinceDistrictTask(groupPosition);
				}
				// Returning true consumes the click, so the list does not also toggle the group
				// itself.
				return true;
			}
		});
		elvBankCity.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				mPresenter.onChildChlick(v, groupPosition, childPosition);
				// True marks the child click as handled.
				return true;
			}
		});
	}
}
