/*
 * Sets the splash layout and leaves all further work, including leaving this screen, to a
 * SplashPresenter that is created and started in onCreate and is not kept in a field.
 */
package com.garnerel.teacher.main.view;

import android.os.Bundle;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.presenter.SplashPresenter;

/**
 * 启动页：显示开屏图片（或默认的加载面板），稍后由 SplashPresenter 转到引导页或首页
 */
public class SplashActivity extends MobclickAgentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new SplashPresenter(this).initData();
	}
}
