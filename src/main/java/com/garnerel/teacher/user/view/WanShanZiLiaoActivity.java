/*
 * Screen built from activity_wanshanziliao whose one job is to go to login: the go-back button and
 * the hardware back key both call openLogin.
 */
package com.garnerel.teacher.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.teacher.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class WanShanZiLiaoActivity extends MobclickAgentActivity {
	
	@ViewInject(R.id.btn_goback)
	private Button btn_goback;
	
	/**
	 * Finishes after starting LoginActivity, so this screen is removed from the back stack.
	 */
	private void openLogin() {
		startActivity(new Intent(WanShanZiLiaoActivity.this,LoginActivity.class));
		finish();
	}
	
	@OnClick({R.id.btn_goback})
	public void goBack(View view) {
		openLogin();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wanshanziliao);
		ViewUtils.inject(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called, so the Activity's default key handling does not run for
		// any key, back included.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			openLogin();
		}
		return false;
	}

}
