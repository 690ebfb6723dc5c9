/*
 * Reports each resume and pause to Umeng's MobclickAgent after the platform's own handling.
 * Subclasses that override these must call super.
 */
package com.dorlevel.tools.view;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/** 统计页面的 Activity 基类：在前台时向友盟记录页面 */
public class MobclickAgentActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
