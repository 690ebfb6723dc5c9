/*
 * Hosts a request-order list screen and hands nearly all of its logic to NeedCardPresenter.
 * onCreate injects this activity's fields from the main layout and from a separately inflated
 * header layout, then gives the header to the presenter's initData. Taps, refresh, load-more,
 * resume and activity results are forwarded to the presenter, except the back button, which
 * finishes the screen, and the interest entry, which opens MyInterestActivity. The presenter is
 * created in onCreate and must exist before any of these callbacks run.
 */
package com.garnerel.teacher.needorder.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.presenter.NeedCardPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

/**
 * MobclickAgentActivity, 用于umeng监测
 * 
 */
public class NeedCardActivity extends MobclickAgentActivity implements
		RefreshListViewListener {

	@ViewInject(R.id.tvSex)
	public TextView tvSex;
	@ViewInject(R.id.empty_view_layout)
	public RelativeLayout empty_layout;
	@ViewInject(R.id.tvGrade)
	public TextView tvGrade;
	@ViewInject(R.id.rfListview)
	public RefreshListView refListView;
	@ViewInject(R.id.linlay_maincontent)
	public RelativeLayout common_title;
	@ViewInject(R.id.linlay_term)
	private LinearLayout linlayTerm;
	@ViewInject(R.id.tv_title)
	public TextView tvTitle;
	@ViewInject(R.id.btn_back)
	private Button back;
	@ViewInject(R.id.btn_menu_search)
	private Button btnMenuSearch;
	/**
	 * Bound to the same list id as refListView, so both fields refer to one view.
	 */
	@ViewInject(R.id.rfListview)
	private RefreshListView rlv;
	@ViewInject(R.id.tv_subject)
	public TextView tvSubject;
	@ViewInject(R.id.tv_sort)
	public TextView tvSort;
	@ViewInject(R.id.tv_city_area)
	public TextView tvCityArea;
	/**
	 * Created in onCreate with this activity; every forwarded callback relies on it.
	 */
	private NeedCardPresenter mPresenter;
	@ViewInject(R.id.linlay_title_btn_my_interest)
	private RelativeLayout myInterest ;

	public SourceData sData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_need_order);
		ViewUtils.inject(this);
		LayoutInflater inflater = this.getLayoutInflater();
		// The header is inflated without a parent; the second inject looks up this activity's
		// annotated fields inside the header view.
		View headerView = inflater.inflate(R.layout.index_need_order_header,
				null);
		ViewUtils.inject(this, headerView);
		mPresenter = new NeedCardPresenter(NeedCardActivity.this);
		mPresenter.initData(headerView);
	}

	@OnItemClick(R.id.rfListview)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@OnClick({ R.id.empty_layout, R.id.linlay_term, R.id.tv_title,
			R.id.btn_back, R.id.btn_menu_search ,R.id.linlay_title_btn_my_interest })
	public void onClickButton(View v) {

		// Clicks are matched by identity against the injected fields; a view equal to none of them
		// does nothing.
		if (v == linlayTerm) {

			mPresenter.doLinlayTerm();
			// After the presenter's doLinlayTerm runs, the screenNeedOrder analytics event is
			// recorded.
			MobclickAgent.onEvent(this, "screenNeedOrder");

		} else if (v == tvTitle) {

			// The title tap hands the presenter the title bar layout held in common_title.
			mPresenter.doTvTitle(common_title);

		} else if (v == back) {

			finish();

		} else if (v == btnMenuSearch) {

			mPresenter.doMenuSearch();

		} else if (v == myInterest) {
			
			this.startActivity(new Intent(this, MyInterestActivity.class));
			
		} 

	}

	/**
	 * Every result is forwarded to the presenter's onActivityReuslt without calling super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mPresenter.onActivityReuslt(requestCode, resultCode, data);
	}

	@Override
	public void onRefresh() {
		mPresenter.onRefresh();
	}

	@Override
	public void onLoadMore() {
		mPresenter.onLoadMore();
	}

	/**
	 * The presenter's onResume runs after super.onResume, each time the screen returns to the
	 * front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mPresenter.onResume();
	}

}
