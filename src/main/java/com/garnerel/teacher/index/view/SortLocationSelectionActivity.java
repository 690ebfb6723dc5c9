/*
 * Location-picking screen with a search field and a RefreshListView of LocationInfo rows. The
 * activity only binds views and forwards events: clicks, row picks, text changes after editing,
 * pull-to-refresh, load-more and activity results all go to a SortLocationSelectionPresenter built
 * in onCreate. Several views are public fields, reachable by the presenter that is handed this
 * activity.
 */
package com.garnerel.teacher.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.presenter.SortLocationSelectionPresenter;
import com.garnerel.teacher.location.pojo.LocationInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class SortLocationSelectionActivity extends MobclickAgentActivity implements TextWatcher, RefreshListView.RefreshListViewListener {

	@ViewInject(R.id.rell_location)
	private RelativeLayout rellayLocation;
	
	@ViewInject(R.id.tv_location_label)
	public TextView tvLocationLabel;
	
	@ViewInject(R.id.et_search)
	public EditText etSearch;
	
	@ViewInject(R.id.iv_delete)
	private ImageView ivDelete;
	
	@ViewInject(R.id.linlay_city)
	private LinearLayout linlayCity;
	
	@ViewInject(R.id.tv_center_city)
	public TextView tvCenterCity;
	
	@ViewInject(R.id.refresh_list)
	public RefreshListView refreshList;
	
	@ViewInject(R.id.tv_self_location)
	public TextView tvSelfLocation;
	
	private SortLocationSelectionPresenter mPresenter = null;
	
	@OnClick({ R.id.rell_location, R.id.iv_delete, R.id.linlay_city})
	public void onClickView(View view){
		// The location row simply closes the screen without setting a result; the delete icon
		// clears the search text, and the city row is left to the presenter.
		if(view == rellayLocation){
			this.finish();
		}
		else if(view == ivDelete){
			etSearch.setText("");
		}
		else if(view == linlayCity){
			mPresenter.doLinlayCity();
		}
	}
	
	@OnItemClick(R.id.refresh_list)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// The list's rows must be LocationInfo objects, because each picked row is cast and handed
		// to the presenter.
		LocationInfo locationInfo = (LocationInfo) refreshList.getItemAtPosition(position);
		mPresenter.onItemClick(locationInfo);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mPresenter.onActivityResult(requestCode, resultCode, data);
	};

	@Override
	public void onRefresh() {
		mPresenter.onRefresh();
	}

	@Override
	public void onLoadMore() {
		mPresenter.onLoadMore();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		mPresenter.afterTextChanged(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_sort_location_selection);
		ViewUtils.inject(this);
		
		// The presenter is built after injection, so the fields it reaches through this activity
		// are already bound when initData runs.
		mPresenter = new SortLocationSelectionPresenter(this);
		mPresenter.initData();
	}
	
}
