/*
 * Builds the account settings page inside a sliding-menu activity. It fills the name, avatar,
 * version label and an unread-message marker from preferences, and taps open the password-reset,
 * account-binding and privacy screens. Logout goes through SettingPresenter, which is created at
 * the end of onCreateView. Tapping the version label a fifth time opens BackdoorDialog, which
 * receives this fragment as its LogoutCallback, and doLoginout forwards to the presenter's logout
 * task. onPause and onResume forward to MobclickAgent.
 */
package com.garnerel.teacher.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.backdoor.BackdoorDialog;
import com.garnerel.backdoor.LogoutCallback;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainActivity;
import com.garnerel.teacher.setting.presenter.SettingPresenter;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * Description ：设置页面
 */
public class SettingFragment extends Fragment implements LogoutCallback{
	public final String TAG = "SettingFragment";
	
	private SettingPresenter mPresenter;
	
	/** 版本号 */
	@ViewInject(R.id.versionNumber)
	public TextView versionNumber;
	/** 返回按钮 */
	@ViewInject(R.id.returnButton)
	private Button returnButton;
	@ViewInject(R.id.tvTitle)
	public TextView tvTitle;
	@ViewInject(R.id.userName)
	public TextView userName;
	@ViewInject(R.id.pic)
	public CircleImageView pic;
	/**
	 * Casts the host to SlidingFragmentActivity to toggle the menu, so the fragment must be hosted
	 * by one; it also sets the static MainActivity.isclick flag.
	 */
	@OnClick(R.id.returnButton) public void MenuOption(View v) {
		((SlidingFragmentActivity) getActivity()).toggle();
		MainActivity.isclick=true;
	}

	/** 重置密码 */
	@ViewInject(R.id.linlay_resetPwd)
	private LinearLayout linlayResetPwd;
	/** 绑定账号 */
	@ViewInject(R.id.linlay_boundaccount)
	private LinearLayout linlayBoundaccount;
	/** 隐私设置 */
	@ViewInject(R.id.linlay_set_conceal)
	private LinearLayout linlaySetConceal;
	/** 我的信息 */
	@ViewInject(R.id.linlay_my_info)
	private LinearLayout linlayMyInfo;
	/** 后门版本的使用 */
	private int backdoor_count = 0;	
	@ViewInject(R.id.iv_seek_shape)
	public ImageView ivSeekShape;
		
	/** 重置密码、绑定账号、隐私设置、我的信息、显示版本号按钮，点击事件 */
	@OnClick({ R.id.linlay_resetPwd, R.id.linlay_boundaccount,
			R.id.linlay_set_conceal,R.id.linlay_my_info,R.id.versionNumber})
	public void onClickView(View v) {
		if (v == linlayResetPwd) {
			startActivity(new Intent(getActivity(), ResetPwdActivity.class));
		} else if (v == linlayBoundaccount) {
			startActivity(new Intent(getActivity(), BoundAccountActivity.class));
		} else if (v == linlaySetConceal) {
			startActivity(new Intent(getActivity(), SetConcealActivity.class));
		} else if (v == linlayMyInfo) {
			// My info cannot be edited here; the row only shows a toast.
			AppHelper.showToast(getActivity(),"暂不支持手机端修改资料，请登录www.tutor-site.example进行操作");
		}  else if(v == versionNumber) {
			// The counter is never reset, so taps 1 to 4 do nothing, and tap 5 and every later tap
			// each open a new dialog while this fragment instance lives.
			backdoor_count = backdoor_count + 1;
			if(backdoor_count > 4) {
				BackdoorDialog backdoordialog=new BackdoorDialog(this,getActivity());
				backdoordialog.showBackdoorDialog();				
			}
		}
	}
	
	/** 登出 */
	@ViewInject(R.id.logOutBtn)
	private Button returnLogin;
	/**
	 * Logout is delegated to the presenter, which exists only once onCreateView has run.
	 */
	@OnClick(R.id.logOutBtn) public void onClickReturnView(View v) {
		mPresenter.onClickLogout();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent; the container argument is not used.
		View view = inflater.inflate(R.layout.activity_set_main, null);
		ViewUtils.inject(this, view);
		// The unread marker follows the stored flag read when the view is created, so changes made
		// later are not shown until the view is created again.
		if(PrefsStore.getBoolean("noread_message")){
			ivSeekShape.setVisibility(View.VISIBLE);
		}else{
			ivSeekShape.setVisibility(View.GONE);
		}
		tvTitle.setText("账户设置");
		versionNumber.setText("版本号 "+ AppHelper.getVersionName(getActivity()));
		String img=PrefsStore.getString("user_pic");
		String name=PrefsStore.getString("user_name");
		userName.setText(name);
		// The avatar is loaded only for a non-empty URL; otherwise the image from the layout
		// stays.
		if(!AppHelper.isEmpty(img)){
			ImageLoader.getInstance().displayImage(img, pic);
		}
		// Built after injection, with this fragment and its activity, so the presenter sees views
		// that are already bound.
		mPresenter = new SettingPresenter(this, getActivity());
		return view;
	}
	
	@Override
	public void doLoginout() {
		// Entry point for LogoutCallback holders such as the dialog; it runs the same task as the
		// presenter's logout path.
		mPresenter.doLogoutTask();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume call below so MobclickAgent sees each visible period of the
		// host activity.
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
}
