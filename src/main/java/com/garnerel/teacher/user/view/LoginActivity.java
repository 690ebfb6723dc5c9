/*
 * Login screen that validates the phone number and password, sends them through LoginTask, and
 * handles the reply by code in a Handler. On success the Handler stores the session and opens
 * MainActivity; on failure it reports the error. Focus and touch listeners swap a banner for a
 * blank placeholder while typing. Registration with EventBus lets a password-reset event fill both
 * fields and log in at once. Each resume sends a ReturnTask for any stored user id and then clears
 * it.
 */
package com.garnerel.teacher.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.ErrorDialogActivity;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.eventbus.SetPwdSuccessEvent;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainActivity;
import com.garnerel.teacher.setting.task.ReturnTask;
import com.garnerel.teacher.user.pojo.LoginResult;
import com.garnerel.teacher.user.task.LoginTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 登陆页面
 */
public class LoginActivity extends Activity {
	/**
	 * 用户名输入框
	 */
	@ViewInject(R.id.et_username)
	EditText etUsername;
	/**
	 * 密码输入框
	 */
	@ViewInject(R.id.et_password)
	EditText etPassword;
	/**
	 * 登陆按钮
	 */
	@ViewInject(R.id.btn_login)
	private Button btnLogin;
	/**
	 * 注册按钮
	 */
	@ViewInject(R.id.tv_register)
	private TextView tvRegister;

	@ViewInject(R.id.tv_retrieve_password)
	private TextView tvrRetrievePwd;

	/**
	 * 返回上一页响应
	 */
	@ViewInject(R.id.btn_titleBack)
	private Button btnTitleBack;

	@ViewInject(R.id.ll_login_layout)
	private RelativeLayout loginLayout;

	/**
	 * banner365 and banner365_blank are shown one at a time by hideTitleBanner and
	 * showTitleBanner.
	 */
	@ViewInject(R.id.ll_banner_365)
	private LinearLayout banner365;

	@ViewInject(R.id.ll_banner_365_blank)
	private LinearLayout banner365_blank;

	/**
	 * 进度对话框
	 */
	LoadingDialog dialog;

	// 定义TAG
	private final String TAG = "LoginActivity";

	// -----------------------消息处理器--------------------------
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			// Replies such as code 9 from onResume can arrive when no login dialog is showing.
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}

			// No case handles code 9, so that reply only closes a showing dialog.
			switch (msg.what)
			{
				case 1:
				{
					LoginResult lr = (LoginResult) msg.obj;
					if (lr.result)
					{
						// On success the id, plus the typed phone and password through
						// EncryptUtils, are kept before leaving for MainActivity as a non-visitor.
						PrefsStore.putString("user_id", lr.user_id);
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						intent.putExtra("isVisitor", false);
						PrefsStore.putString("user_id", lr.user_id);
						EncryptUtils.getInstance().saveEncryptCode("user_phone", etUsername.getText().toString());
						EncryptUtils.getInstance().saveEncryptCode("user_password", etPassword.getText().toString());
						startActivity(intent);
						finish();
					}
					break;
				}
				// Codes 316 and 402 are passed to the application-wide handler; only 316 also
				// closes this screen.
				case 316:
					((HlsApplication) getApplication()).handler.sendEmptyMessage(msg.what);
					finish();
					break;
				case 402:
					((HlsApplication) getApplication()).handler.sendEmptyMessage(msg.what);
					break;
				case 403://需要提示错误信息对话框
				{
					// The text must contain a [ before a ]: for "text[ u ]" the dialog gets
					// message "text" and url "u". Without both brackets substring throws.
					String errMsg = (String)msg.obj;
					
					Intent intent = new Intent(LoginActivity.this, ErrorDialogActivity.class);
					intent.putExtra(
							"message",
							errMsg.substring(0, errMsg.indexOf("["))
					);
					intent.putExtra(
							"url",
							errMsg.substring(errMsg.indexOf("[")+1, errMsg.indexOf("]")).trim()
					);
					startActivity(intent);
					break;
				}
				case 999:
					AppHelper.showToast(LoginActivity.this, "网络问题！！！");
					break;
				case 500:
					// Clearing user_id here makes the next onResume skip its ReturnTask.
					PrefsStore.putString("user_id", "");
					AppHelper.showToast(LoginActivity.this,"错误:" + msg.obj.toString());
					AppHelper.clearSession();
					break;
			}
		}
	};

	/**
	 * 输入框焦点时隐藏掉banner
	 */
	final void hideTitleBanner()
	{
		banner365.setVisibility(View.GONE);
		banner365_blank.setVisibility(View.VISIBLE);
	}

	/**
	 * 输入框失去焦点时显示banner
	 */
	final void showTitleBanner()
	{
		banner365.setVisibility(View.VISIBLE);
		banner365_blank.setVisibility(View.GONE);
		// Leaving a field also hides the soft keyboard.
		closeInputMethod();
	}

	private void closeInputMethod()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
		{
			// Any view in this window supplies the token; btnLogin is used.
			imm.hideSoftInputFromWindow(btnLogin.getWindowToken(), 0);
		}
	}

	/**
	 * 返回上一页
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_titleBack)
	public void returnBack(View view)
	{
		finish();
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	@OnClick({ R.id.btn_login, R.id.tv_register, R.id.tv_retrieve_password })
	public void buttonClick(View view)
	{
		// Views are matched by identity against the injected fields, so each id listed in @OnClick
		// needs a branch here.
		if (view == tvRegister)
		{
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
		} else if (view == btnLogin)
		{
			doLoginTask(etUsername.getText().toString(),etPassword.getText().toString());
		} else if (view == tvrRetrievePwd)
		{
			Intent intent = new Intent(this, RetrievePWDActivity.class);
			// The typed number, possibly empty, is passed as the mobile extra.
			String mobileNum = etUsername.getText().toString();
			if (mobileNum != null)
			{
				intent.putExtra("mobile", mobileNum);
			} else
			{
				intent.putExtra("mobile", "");
			}
			startActivity(intent);
		}
	}

	/**
	 * 进行登录任务
	 * @param uid
	 * @param psw
	 */
	private void doLoginTask(String uid,String psw)
	{
		// Checks run in order: empty phone, empty password, phone under 11 characters, then
		// password under 6. For example, ten digits with any non-empty password gives the
		// phone-length toast.
		if (!AppHelper.isEmpty(uid)
				&& !AppHelper.isEmpty(psw)
		)
		{
			if (uid.length() < 11)
			{
				AppHelper.showToast(LoginActivity.this,getResources().getString(R.string.PHONE_NO_LENGTH));
			} else if (psw.length() < 6)
			{
				AppHelper.showToast(LoginActivity.this,getResources().getString(R.string.PSW_LENGTH_INCORRECT));
			} else {
				// Both values are stored before the request, whether or not login then succeeds.
				PrefsStore.putString("password", psw);
				PrefsStore.putString("mobile", uid);
				// 登录进度对话框
				dialog.show();
				BaseRequestParam brp = new BaseRequestParam();
				brp.req = new HashMap<String, Object>();
				brp.req.put("mobile", uid);
				brp.req.put("password", psw);
				// The reply comes back to handler under code 1 unless the task replaces it.
				new LoginTask().execute(handler.obtainMessage(1), brp);
			}
		} else
		{
			if (AppHelper.isEmpty(uid))
			{
				AppHelper.showToast(LoginActivity.this,getResources().getString(R.string.PHONE_NO_IS_NULL));
			} else
			{
				AppHelper.showToast(LoginActivity.this, "请输入密码");
			}
		}
	}

	// ---------------------------------重写方法-----------------------
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		// The application keeps a reference to this screen.
		HlsApplication.getInstance().loginActivity = this;
		// 进度条
		dialog = new LoadingDialog(this);
		// Alpha 100 out of 255 leaves the field backgrounds partly transparent.
		etUsername.getBackground().setAlpha(100);
		etPassword.getBackground().setAlpha(100);
		etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					hideTitleBanner();
				} else
				{
					showTitleBanner();
				}
			}
		});
		etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					hideTitleBanner();
				} else
				{
					showTitleBanner();
				}
			}
		});
		// Any touch on the layout restores the banner and hides the keyboard. Returning false lets
		// the touch continue to other handling.
		loginLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				showTitleBanner();
				return false;
			}
		});
		// Paired with unregister in onDestroy, so events arrive only while this screen exists.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy(){
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * 
	 * @category 密码修改成功的事件
	 * @param event
	 */
	public void onEvent(SetPwdSuccessEvent event){
		// Filling the fields first matters: on success the handler saves the phone and password
		// from these fields, not from the event.
		LoginActivity.this.etUsername.setText(event.getMobile());
		LoginActivity.this.etPassword.setText(event.getPwd());
		LoginActivity.this.doLoginTask(event.getMobile(), event.getPwd());
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		// The page end here matches onPageStart in onResume.
		MobclickAgent.onPageEnd("LoginPage");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		AppHelper.reloadCookieStore();
		// A stored user id is sent with ReturnTask once, then removed right away so later resumes
		// skip it.
		if(!AppHelper.isEmpty(PrefsStore.getStringOrDefault("user_id", ""))){
			BaseRequestParam brp = new BaseRequestParam();
			brp.req = new HashMap<String, Object>();
			brp.req.put("user_id", PrefsStore.getString("user_id"));
			new ReturnTask().execute(this.handler.obtainMessage(9), brp);
			PrefsStore.remove("user_id");
		}
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("LoginPage");
		AppHelper.reloadCookieStore();
	}

}
