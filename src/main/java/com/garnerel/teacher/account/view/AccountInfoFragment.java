/*
 * Builds the account screen from R.layout.fragment_account, injects its views with xUtils, then
 * hands loading and lifecycle events to an AccountInfoPresenter created in onCreateView. The
 * public view fields can be reached by the presenter, which is given this fragment. Clicks on the
 * menu button toggle the sliding menu, and the withdraw button is forwarded to the presenter. The
 * presenter exists before onResume and onPause run, because onCreateView comes earlier in the
 * fragment lifecycle.
 */
package com.garnerel.teacher.account.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.presenter.AccountInfoPresenter;
import com.garnerel.teacher.main.view.MainActivity;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的账户：余额、提现入口和收支明细。数据由 AccountInfoPresenter 在每次 onResume 时加载。
 */
public class AccountInfoFragment extends Fragment {

	/**
	 * Created in onCreateView and then reused by the click handler and both lifecycle callbacks.
	 */
	private AccountInfoPresenter mPresenter;

	/** 菜单按钮 */
	@ViewInject(R.id.returnButton)
	private Button returnButton;
	/** 新消息红点 */
	@ViewInject(R.id.iv_seek_shape)
	public ImageView ivSeekShape;
	@ViewInject(R.id.tvTitle)
	public TextView tvTitle;
	/** 账户余额 */
	@ViewInject(R.id.txtBalance)
	public TextView txtBalance;
	/** 没有收支明细时的提示 */
	@ViewInject(R.id.hintText)
	public TextView hintText;
	/** 收支明细 */
	@ViewInject(R.id.particular)
	public ListView particular;

	/**
	 * The cast requires the host activity to be a SlidingFragmentActivity.
	 */
	@OnClick(R.id.returnButton)
	public void menuOption(View v) {
		((SlidingFragmentActivity) getActivity()).toggle();
		// A static flag on MainActivity that is set on every menu click, after the menu toggles.
		MainActivity.isclick = true;
	}

	/** 提现：已绑定银行卡时进入提现，否则先绑定 */
	@OnClick(R.id.btnWithdraw)
	public void withdrawClick(View v) {
		mPresenter.btnWidthdrawClick();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null parent means the layout params of the layout's root element are not resolved
		// against a container.
		View view = inflater.inflate(R.layout.fragment_account, null);
		// Every injected field stays null until this call, so it must run before the steps below.
		ViewUtils.inject(this, view);
		// The flag is read only when the view is created, so a change made while this view exists
		// is not shown until the view is rebuilt.
		if (PrefsStore.getBoolean("noread_message")) {
			ivSeekShape.setVisibility(View.VISIBLE);
		} else {
			ivSeekShape.setVisibility(View.GONE);
		}
		tvTitle.setText("我的账户");
		// Built after injection so that initData, which runs at once, finds the views already in
		// place.
		mPresenter = new AccountInfoPresenter(this);
		mPresenter.initData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fragment is passed again on each resume, not only the first.
		mPresenter.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mPresenter.onPause();
	}
}
