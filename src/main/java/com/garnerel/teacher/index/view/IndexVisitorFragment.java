/*
 * Guest-mode home screen that lists courses in a pull-to-refresh list. onCreateView inflates the
 * main layout and a separate list header and injects views from both into this fragment. It then
 * builds an IndexVisitorPresenter and passes it the header through initData. Button clicks,
 * activity results, refresh, load-more and lifecycle events go to the presenter. The menu toggle
 * is handled here, and a tap on any list row sends the guest to login.
 */
package com.garnerel.teacher.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.presenter.IndexVisitorPresenter;
import com.garnerel.teacher.user.view.LoginActivity;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

/**
 * Class:IndexVisitorFragment.java
 * 游客模式首页
 */
public class IndexVisitorFragment extends Fragment implements RefreshListViewListener{
	//字段
	@ViewInject(R.id.common_title)
	public  RelativeLayout	common_title;					//标题位置
	
	@ViewInject(R.id.tv_common_title)
	public TextView tvTitle;				//课程类型-名称
	
	@ViewInject(R.id.tv_visitor_subject)
	public TextView tvSubject;				//课程类型-科目
	
	@ViewInject(R.id.linlay_visitor_term)
	private LinearLayout linlayTerm;		//课程类型-学段
	
	@ViewInject(R.id.tv_frag_visitor_term)
	public TextView tvGrade;				//课程类型-年级
	
	//按钮区域
	@ViewInject(R.id.titleMenu)
	private Button btnTitleMenu;			//主菜单
	
	@ViewInject(R.id.btnVisitorLogin)
	private Button btnVisitorLogin;			//去登录
	
	@ViewInject(R.id.btnMenuSearch)
	private Button btnMenuSearch;			//搜索
	
	//分类区域
	@ViewInject(R.id.tvSort)
	public 	TextView tvSort;				//排序
	
	@ViewInject(R.id.tvSex)
	public 	TextView tvSex;					//性别	
	
	@ViewInject(R.id.tvSubject)
	public 	TextView tvCityArea;			//可选城市区域
	
	//列表区域
	@ViewInject(R.id.refListView)   //list实现了下拉和上拉的库
	public RefreshListView 	refListView;	//刷新
	
	/**
	 * Bound to the same id as refListView, so both fields refer to one list view.
	 */
	@ViewInject(R.id.refListView)
	private RefreshListView 	rlv;
	
	@ViewInject(R.id.layout_no_network)
	private LinearLayout dots;
	
	@ViewInject(R.id.rl_no_network_tip)
	public RelativeLayout 		no_network_tip;		//断网提示
	
	@ViewInject(R.id.btn_retry)
	public Button 				retry_btn;
	
	@ViewInject(R.id.common_empty)
	public  RelativeLayout 		empty_layout;
	
	//控制器
	private IndexVisitorPresenter mPresenter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_popularcourse,null);	
		ViewUtils.inject(this, v);	
		
		// The header is injected as well, so fields whose views sit in the header rather than the
		// main layout are bound before the presenter gets it.
		View head = getActivity().getLayoutInflater().inflate(R.layout.popular_head_refresh,null);
		ViewUtils.inject(this, head);
		
		mPresenter = new IndexVisitorPresenter(this);
		mPresenter.initData(head);
		
		return v;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed to the presenter with its codes and data unchanged.
		mPresenter.doActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 点击事件
	 * @param v
	 */
	@OnClick({R.id.btnVisitorLogin, R.id.linlay_visitor_term, R.id.tv_common_title,
					R.id.titleMenu, R.id.btnMenuSearch})
	public void onClickButton(View v) {
		if (v == btnVisitorLogin) { 			//去登录
			mPresenter.doBtnLogin();
		} else if (v == linlayTerm) { 			//选择学段、年级
			mPresenter.doLinlayTerm();
		} else if (v == tvTitle) {				//选择城市
			// The title bar layout is handed over with the city choice.
			mPresenter.doChooseCity(common_title);
		} else if (v == btnTitleMenu) { 		//菜单按钮
			SlidingFragmentActivity da = (SlidingFragmentActivity) getActivity();
			// The menu is toggled directly, and no shared flag is set, unlike the signed-in home
			// screen.
			da.getSlidingMenu().toggle();			
		} else if (v == btnMenuSearch) { 	    //搜索按钮
			mPresenter.doBtnMenuSearch();
		}
	}
	@OnItemClick(R.id.refListView)
	public void onItemClick(AdapterView<?> parent, View v, int position, long id){
			// Any row tap, whatever its position, opens login, since guests cannot open a course.
			Intent intent  = new Intent(getActivity(),
					LoginActivity.class);
			startActivity(intent);
			// The host activity is finished, so going back from login does not return to this
			// screen.
			getActivity().finish();
	}
	@Override
	public void onLoadMore() {
		// Paging and refresh go to the presenter, which owns the list state.
		mPresenter.onLoadMore();
	}
	@Override
	public void onPause() {
		// Same order as the other home screen: analytics, then the framework, then the presenter.
		MobclickAgent.onPause(getActivity());
		super.onPause();
		mPresenter.onPause();
	}

	@Override
	public void onRefresh() {
		mPresenter.onRefresh();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(getActivity());
		super.onResume();
		mPresenter.onResume();
	}
}
