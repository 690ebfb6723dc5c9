/*
 * Hosts the main screen inside a SlidingMenu whose left side holds MenuFragment, and starts
 * app-wide services. onCreate registers the activity with HlsApplication, builds or restores the
 * menu fragment, and logs in to chat when a user_id is stored. It also starts a one-shot location
 * lookup, requests the teacher profile and starts push. Results come back through the inner
 * handler and through MyLocationListener, which writes the location into shared fields on
 * HlsApplication and AppHelper. mFrag.menuCheckId drives both the red-dot update and the Back key
 * handling.
 */
package com.garnerel.teacher.main.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.EMChatManager;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.emob.view.ChatAllHistoryFragment;
import com.garnerel.teacher.R;
import com.garnerel.teacher.account.view.AccountInfoFragment;
import com.garnerel.teacher.index.pojo.GetProfile;
import com.garnerel.teacher.index.task.GetProfileTask;
import com.garnerel.teacher.index.view.IndexFragment;
import com.garnerel.teacher.setting.view.SettingFragment;
import com.garnerel.teacher.user.view.WanShanZiLiaoActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MainActivity extends SlidingFragmentActivity implements
		AbsHlsApplication.MobMessageListener {

	static boolean finishFlag = false;

	/**
	 * 菜单打开方式 true=点击打开， false=滑动打开
	 */
	public static boolean isclick = false;

	// left drawer frag
	private MenuFragment mFrag;

	// main frag
	private IndexFragment iFrag;

	// seek tutor frag
	private ChatAllHistoryFragment cFrag;

	private SettingFragment sFrag;

	// account frag
	private AccountInfoFragment aFrag;

	/**
	 * Forces initLbs to start a lookup even when a city is already known. MyLocationListener
	 * clears it after the first fix.
	 */
	boolean LBS_NEED_REFRESH = true;

	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;

	/**
	 * Chat credentials: the password is the MD5 of the user id. Both are read once in onCreate and
	 * reused by every registerEMChatManager call.
	 */
	private String currentUsername;
	private String currentPassword;

	private final String TAG = "MainActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is logged and swallowed, leaving the activity running with
		// whatever was set up before the failure.
		try {
			setContentView(R.layout.frame_content_main);
			setBehindContentView(R.layout.frame_left_menu);
			HlsApplication.getInstance().mainActivity = MainActivity.this;
			HlsApplication.getInstance().act = this;
			HlsApplication.getInstance().setEmobMessageListener(this);
			
			int openSeek = getIntent().getIntExtra("open_seek", 0);
			// A fresh start creates the menu fragment. After recreation the FragmentManager has
			// already restored it, so it is looked up by container id instead of being added a
			// second time.
			if (savedInstanceState == null) {
				FragmentTransaction t = this.getSupportFragmentManager()
						.beginTransaction();
				mFrag = new MenuFragment();
				t.replace(R.id.llLeft, mFrag);
				t.commit();
			} else {
				mFrag = (MenuFragment) this.getSupportFragmentManager()
						.findFragmentById(R.id.llLeft);
			}

			// customize the SlidingMenu
			SlidingMenu sm = getSlidingMenu();
			// Records how the drawer was opened. If isclick was set before a tap-open,
			// drawer_click is logged and the flag is reset; any other open logs drawer_slider.
			sm.setOnOpenListener(new SlidingMenu.OnOpenListener() {
				@Override
				public void onOpen() {
					if (isclick) {
						MobclickAgent.onEvent(MainActivity.this,
								"drawer_click");
						isclick = false;
					} else {
						MobclickAgent.onEvent(MainActivity.this, "drawer_slider");
					}
				}
			});
			sm.setShadowWidthRes(R.dimen.shadow_width);
			sm.setShadowDrawable(R.drawable.shadow);
			sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			sm.setFadeDegree(0.35f);

			sm.setTouchModeAbove(0);

			currentUsername = PrefsStore.getString("user_id");
			currentPassword = AppHelper.md5(currentUsername);

			// Chat login runs only when a user id is stored.
			if (!AppHelper.isEmpty(currentUsername)) {
				this.registerEMChatManager();
			}
			
			// 获取用户地位位置
			LBS_NEED_REFRESH = true;
			// LBS_NEED_REFRESH was just set to true, so this call always starts a new lookup.
			initLbs();

			checkTeacherInfo();
			
			// 检查百度云推送设置
			String hls_baidu_key = AppHelper.getMetaData(this,"hls_baidu_api_key");
			// 传入api_key即可
			PushManager.startWork(getApplicationContext(),
					0, hls_baidu_key);
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
		}
	}
	
	/**
	 * Shows the red dot on the content fragment that matches the checked menu item, found by its
	 * tag, and then puts the dot drawable on the right of the rbSeek menu entry. The switch reads
	 * mFrag before the null check below, so mFrag must already be set by onCreate.
	 */
	@Override
	public void checkMessageRedPonit() {
		// 检查消息按钮
		switch (mFrag.menuCheckId) {
		case R.id.rbMain:
			iFrag = (IndexFragment) getSupportFragmentManager()
					.findFragmentByTag("index");
			if (iFrag != null) {
				iFrag.ivSeekShape.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rbCaptial:
			aFrag = (AccountInfoFragment) getSupportFragmentManager()
					.findFragmentByTag("account");
			if (aFrag != null) {
				aFrag.ivSeekShape.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rbSeek:
			cFrag = (ChatAllHistoryFragment) getSupportFragmentManager()
			.findFragmentByTag("seek");
	        if(cFrag!= null){
	          cFrag.ivSeekShape.setVisibility(View.VISIBLE);
	        }
	        break;
		case R.id.rbSetting:
			sFrag = (SettingFragment) getSupportFragmentManager()
			.findFragmentByTag("setting");
	        if(sFrag!= null){
	          sFrag.ivSeekShape.setVisibility(View.VISIBLE);
	        }
	        break;
		default:
			break;
		}

		if (mFrag != null) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.shape_corner_mask5);
			// setCompoundDrawables draws each drawable at its existing bounds, so without
			// setBounds the icons would have zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			Drawable drawableLeft = getResources().getDrawable(
					R.drawable.selector_menu_index);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
					drawableLeft.getMinimumHeight());
			mFrag.rbSeek.setCompoundDrawables(drawableLeft, null, drawable,
					null);
		}
		return;
	}

	@Override
	public void refreshRedPointUI() {
		// checkMessageRedPonit changes views, so it is run on the UI thread; this lets
		// refreshRedPointUI be called from any thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				checkMessageRedPonit();
			}
		});

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	private void swtichSliderMenuToMyTeacher() {
		this.getSlidingMenu().showSecondaryMenu();
		this.getSlidingMenu().showContent();
		// showContent closes any open menu first, so this toggle leaves the menu open.
		this.getSlidingMenu().toggle();
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// open_captical is a one-shot flag. When it is 1, the menu opens and rbCaptial is
		// unchecked and then rechecked, so a check change fires even if it was already checked;
		// the flag is then cleared so this happens once.
		int openCaptical = PrefsStore.getInt("open_captical");
		if (openCaptical == 1) {
			this.swtichSliderMenuToMyTeacher();
			mFrag.rbCaptial.setChecked(false);
			mFrag.rbCaptial.setChecked(true);
			PrefsStore.putInt("open_captical", 0);
		}

	}

	/**
	 * 是否需要关闭
	 */
	private void checkBackIndex() {
		// From the main tab, Back closes the activity; from any other tab, it switches back to the
		// main tab.
		switch (mFrag.menuCheckId) {
		case R.id.rbMain: {

			finish();
			break;

		}
		default: {
			// 都切换回主页
			if (mFrag != null) {
				mFrag.rbMain.setChecked(true);
			}
			break;
		}

		}
		return;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An open menu is closed first; only with the menu closed does Back reach
			// checkBackIndex.
			if (this.getSlidingMenu().isMenuShowing() == false) {
				checkBackIndex();

			} else {
				this.getSlidingMenu().toggle();
			}

		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Stops location updates so the client no longer calls into the listener once this
		// activity is gone.
		stopLbs();
		HlsApplication.getInstance().restDlgIsShowCount();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	final void stopLbs() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		return;
	}

	/**
	 * Each non-null fix updates the shared location fields, clears LBS_NEED_REFRESH, posts
	 * MSG_GET_LBS to the application handler and stops the client. Only the first fix is used,
	 * despite the 3000 ms scan span.
	 */
	public static class MyLocationListener implements BDLocationListener {
		final MainActivity activity;

		public MyLocationListener(MainActivity mainActivity) {
			activity = mainActivity;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// The address view is updated only when one is registered and the fix carries an
				// address.
				if (HlsApplication.getInstance().tvLocAddress != null
						&& !AppHelper.isEmpty(location.getAddrStr())) {
					HlsApplication.getInstance().tvLocAddress.setText(location
							.getAddrStr());
				}
				if (!AppHelper.isEmpty(location.getCity())) {
					HlsApplication.getInstance().locCity = location.getCity();
				}
				HlsApplication.getInstance().locCity = location.getCity();
				HlsApplication.getInstance().locAddress = location.getAddrStr();
				if (!AppHelper.isEmpty(location.getAddrStr()))
					AppHelper.currentAddress = HlsApplication.getInstance().locAddress;
				HlsApplication.getInstance().lat = String.valueOf(location
						.getLatitude());
				HlsApplication.getInstance().lon = String.valueOf(location
						.getLongitude());
				// String.valueOf of a double is never empty, so AppHelper.latitude and
				// AppHelper.longitude are set on every fix.
				if (!AppHelper.isEmpty(HlsApplication.getInstance().lat)
						&& !AppHelper.isEmpty(HlsApplication.getInstance().lon)) {
					AppHelper.latitude = HlsApplication.getInstance().lat;
					AppHelper.longitude = HlsApplication.getInstance().lon;
				}
				activity.LBS_NEED_REFRESH = false;
				HlsApplication.getInstance().handler.obtainMessage(
						ParentHandleMsgInterface.MSG_GET_LBS).sendToTarget();
				activity.stopLbs();
			}

		}
	}

	/**
	 * Starts a lookup only when no city is cached or a refresh is requested. It uses GPS, bd09ll
	 * coordinates, a 3000 ms scan span and address lookup, so getAddrStr and getCity are filled
	 * in.
	 */
	private void initLbs() {
		if (HlsApplication.getInstance().locCity == null
				|| LBS_NEED_REFRESH == true) {
			mLocationClient = new LocationClient(this);
			mMyLocationListener = new MyLocationListener(this);
			mLocationClient.registerLocationListener(mMyLocationListener);
			LocationClientOption mLocationOption = new LocationClientOption();
			mLocationOption.setOpenGps(true); // 打开gps
			mLocationOption.setCoorType("bd09ll"); // 设置坐标类型
			mLocationOption.setScanSpan(3000);
			mLocationOption.setIsNeedAddress(true);
			mLocationClient.setLocOption(mLocationOption);
			mLocationClient.start();

		}
		return;
	}

	private void GetProfile() {
		// 判断是否需要完善资料
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("teacher_id",
				PrefsStore.getString("user_id"));
		// The reply arrives on handler as what = 2, where teacher_needinf decides whether the
		// profile completion page opens.
		new GetProfileTask().execute(handler.obtainMessage(2), param);

	}

	/**
	 * Profile check runs only for a stored, non-empty user id.
	 */
	private void checkTeacherInfo() {
		String userId = PrefsStore.getStringOrDefault("user_id", "");
		if (!AppHelper.isEmpty(userId)) {
			this.GetProfile();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// what = 1 runs the chat login again with the credentials read in onCreate.
				registerEMChatManager();
				return;
			}
			case 2: {
				GetProfile rf = (GetProfile) msg.obj;
				// When the server flags the profile as incomplete, WanShanZiLiaoActivity opens and
				// this activity finishes.
				if (rf.result.teacher_needinf) {
					if (rf.result.teacher_needinf) {
						// 跳转到资料完善页面
						Intent intent = new Intent(MainActivity.this,
								WanShanZiLiaoActivity.class);
						startActivity(intent);
						finish();
					}
				}
				return;
			}
			case 316: {
				((HlsApplication) getApplication()).handler
						.sendEmptyMessage(msg.what);
				finish();
				return;
			}

			default:
				return;
			}

		}

	};

	// 注册即时通讯用户
	final void registerEMChatManager() {
		// Logs in with the user id and its MD5 as the password. HlsApplication builds the callback
		// from the same pair.
		EMChatManager.getInstance().login(currentUsername, currentPassword,
				HlsApplication.getInstance().setEMCallBack(currentUsername, currentPassword));// 回调
	}

	@Override
	public void onStop() {
		super.onStop();
		// 友盟升级检查
		AbsHlsApplication.getInstance().checkUmengUpdateApk();
	}

}
