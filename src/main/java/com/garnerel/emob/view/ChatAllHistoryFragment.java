/*
 * Fragment for the "消息" screen. It inflates the layout, injects the annotated fields with xUtils
 * and sets the title. It passes list loading and the hidden-change, resume and pause events to
 * ChatAllHistoryPresenter. The presenter is created in onActivityCreated, so it stays null until
 * then.
 */
package com.garnerel.emob.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainActivity;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 会话历史列表页面（主界面菜单“消息”）。列表和网络提示由 ChatAllHistoryPresenter 处理。
 */
public class ChatAllHistoryFragment extends Fragment {

	/**
	 * Created in onActivityCreated, which comes before onResume and onPause in the fragment
	 * lifecycle.
	 */
	private ChatAllHistoryPresenter mPresenter;

	/** 菜单按钮 */
	@ViewInject(R.id.returnButton)
	private Button returnButton;
	/** 新消息红点 */
	@ViewInject(R.id.iv_seek_shape)
	public ImageView ivSeekShape;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	/** 没有会话时的提示 */
	@ViewInject(R.id.tv_nothing_msg)
	public TextView tvNothingMsg;
	/** 联网失败时显示的布局 */
	@ViewInject(R.id.no_network_tip)
	public View no_network_tip;
	/** 联网失败后重试 */
	@ViewInject(R.id.retry_btn)
	public Button retry_btn;
	/** 会话列表，由 presenter 的 initData 取得 */
	public ListView listView;

	/**
	 * The cast requires the host activity to be a SlidingFragmentActivity.
	 */
	@OnClick(R.id.returnButton)
	public void menuOption(View v) {
		((SlidingFragmentActivity) getActivity()).toggle();
		MainActivity.isclick = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_conversation_history, container, false);
		// Injection fills the @ViewInject fields and binds menuOption to the return button, so it
		// must run before tvTitle is used.
		ViewUtils.inject(this, view);
		tvTitle.setText("消息");
		return view;
	}

	/** initData looks the list up through getView(), so it runs once the view exists. */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPresenter = new ChatAllHistoryPresenter(this);
		mPresenter.initData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		mPresenter.doOnHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		mPresenter.doOnResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mPresenter.doOnPause();
	}
}
