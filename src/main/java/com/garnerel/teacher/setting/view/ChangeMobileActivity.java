/*
 * Verifies the current mobile number and password before the bound number is changed. Each tap on
 * continue reads both fields and checks them in order: not empty, then length, then that the
 * password mixes digits and letters. It then compares them with the mobile number in preferences
 * and the password decrypted through EncryptUtils. Only when both match does it open
 * ChangeMobileFinishActivity with the two values as extras, and no network call is made here.
 */
package com.garnerel.teacher.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.EncryptUtils;
import com.garnerel.teacher.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Description ： 更改手机
 */
public class ChangeMobileActivity extends MobclickAgentActivity {
	
	/**
	 * Holds the newest instance, set in onCreate.
	 */
	public static ChangeMobileActivity instance;
	
	private final String TAG = "ChangeMobileActivity";

	/** 返回按钮 */
	@ViewInject(R.id.returnButton)
	private Button returnButton;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	
	@OnClick(R.id.returnButton) public void returnBack(View v) {
		finish();
	}
	
	
	/** 继续按钮 */
	@ViewInject(R.id.btnGoon)
	private Button btnGoon;
	
	@ViewInject(R.id.nm)
	private EditText nm;
	@ViewInject(R.id.pw)
	private EditText pw;
	private String pwd;
	private String oldmobile;
	
	/**继续按钮，点击事件*/
	@OnClick(R.id.btnGoon) 
	public void goonClickButton(View v) {
		// Both fields are re-read on every tap, so the checks always use what is currently typed.
		oldmobile=nm.getText().toString();
		pwd=pw.getText().toString();
		if(AppHelper.isEmpty(oldmobile) || AppHelper.isEmpty(pwd)) {
			AppHelper.showToast(this, "手机号或密码不能为空");
		} else{
			// Only a minimum length is enforced, and characters are not checked: "123456789012"
			// passes this step.
			if(oldmobile.length() < 11) {
				AppHelper.showToast(this, "手机号为11位");
			} else if(pwd.length() < 6) {
				AppHelper.showToast(this, "密码位数最少6位");
			} else if(pwd.matches("[0-9]+")) {
				AppHelper.showToast(this, "密码应为数字和字母的组合");
			} else if(pwd.matches("[a-zA-Z]+")){
				AppHelper.showToast(this, "密码应为数字和字母的组合");
			} else {
				// Decrypts the stored password for an exact equals comparison with the typed one.
				String savedPwd= EncryptUtils.getInstance().getDecryptCode("user_password");
				// The "" default means a missing stored number never matches the input, which is
				// non-empty by this point.
				if(!PrefsStore.getStringOrDefault("mobile", "").equals(oldmobile)){
				AppHelper.showToast(this, "与原手机号不符");
				} else if (!savedPwd.equals(pwd)){
				AppHelper.showToast(this, "与原密码不符");	
				}else{
					// The next screen receives the verified values under the keys oldmobile and
					// pwd.
					Intent in=new Intent(ChangeMobileActivity.this, ChangeMobileFinishActivity.class);
					in.putExtra("oldmobile", oldmobile);
					in.putExtra("pwd", pwd);
					startActivity(in);
				}
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changemobile);
		ViewUtils.inject(this);
		instance=this;
		tvTitle.setText("更换手机号");
	}
	}
