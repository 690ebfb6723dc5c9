/*
 * Drives the splash screen of its host Activity. initData shows a cached splash image or, failing
 * that, the loading panel, and then routes onward through doLogin. doLogin opens GuideActivity
 * while the firstLogin preference is false and MainActivity otherwise, finishing the splash in
 * every case. hasStartedFlag is static, so it is shared by all instances for the life of the
 * process: only the first initData call waits 1600 ms before routing, and later calls route at
 * once.
 */
package com.garnerel.teacher.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.GuideActivity;
import com.garnerel.teacher.main.view.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Splash启动动画
 */
public class SplashPresenter {

	private Activity mAct;

	private final String TAG = "SplashPresenter";

	public SplashPresenter(Activity activity) {
		mAct = activity;
	}

	final void doLogin() {
		// Both branches below start MainActivity, so the stored user_id does not change the
		// destination; only firstLogin chooses between the guide and the main screen.
		if (PrefsStore.getBoolean("firstLogin")) {// 是否第一次登录
			String userId = PrefsStore.getStringOrDefault("user_id", "");
			// 用户已经登录成功
			if (!AppHelper.isEmpty(userId)) {
				Intent intent = new Intent(mAct, MainActivity.class);
				mAct.startActivity(intent);
				mAct.finish();// 直接跳转到首页
			} else {// 跳转到登陆页面
				Intent intent = new Intent(mAct, MainActivity.class);
				mAct.startActivity(intent);
				mAct.finish();
			}

		} else {
			Intent intent = new Intent(mAct, GuideActivity.class);
			mAct.startActivity(intent);
			mAct.finish();
		}
	}

	/** 是否已经初始化过首页的等待动画 **/
	private static boolean hasStartedFlag = false;
	/**
	 * Created on the thread that builds the presenter, so the delayed doLogin runs on that
	 * thread's looper.
	 */
	private Handler handler = new Handler();

	public void initData() {

		String splashimgurl = PrefsStore.getStringOrDefault("splashimgurl", "");

		if ("" != splashimgurl) {
			// loadImageSync blocks until the image is loaded or fails. A null result falls back to
			// the loading panel.
			Bitmap img = ImageLoader.getInstance().loadImageSync(splashimgurl);// 快速获取到图片
			if (img != null) {
				BitmapDrawable bd = new BitmapDrawable(img);
				RelativeLayout mLayout = (RelativeLayout) mAct
						.findViewById(R.id.rlSplashRoot);
				mLayout.setBackgroundDrawable(bd);
			} else {// 跳转到默认页面
				LinearLayout loadPanel = (LinearLayout) mAct
						.findViewById(R.id.llLoadingPanel);
				loadPanel.setVisibility(View.VISIBLE);
			}
		} else {// 跳转到默认页面
			LinearLayout loadPanel = (LinearLayout) mAct
					.findViewById(R.id.llLoadingPanel);
			loadPanel.setVisibility(View.VISIBLE);
		}

		if (!hasStartedFlag) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					doLogin();
				}
			}, 1600);
			// Set when the delay is posted, not when it fires, so a second initData within the
			// 1600 ms routes immediately.
			hasStartedFlag = true;
		} else {
			doLogin();
		}
	}
}
