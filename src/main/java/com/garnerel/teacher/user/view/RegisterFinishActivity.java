/*
 * Final registration step. It takes the phone number passed in the intent and lets the user enter
 * a password, with an optional plain-text view. Both are sent to RegisterFinishTask. The handler
 * closes the loading dialog and, on success, keeps the password in PrefsStore and moves on to
 * ChooseCityActivity. Codes 500 and 999 become toasts.
 */
package com.garnerel.teacher.user.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.user.pojo.LoginResult;
import com.garnerel.teacher.user.task.RegisterFinishTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import java.util.HashMap;

// 完成注册页面
@SuppressWarnings("deprecation")
public class RegisterFinishActivity extends MobclickAgentActivity
{
	/** 完成按钮 */
	@ViewInject(R.id.btn_login)
	private Button btnLogin;
	/** 返回按钮 */
	@ViewInject(R.id.btn_titleBack)
	private Button returnButton;
	/** 密码编辑框 */
	@ViewInject(R.id.et_pwd)
	private EditText etPwd;
	/** 手机号码 */
	private String mobileNumber = "";
	/** 加载框 */
	ProgressDialog pd;
	/** 密码 */
	String passWord;
	/** 明文输入按钮 */
	@ViewInject(R.id.cb_box1)
	private CheckBox cbPwdShow;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_finish);
		ViewUtils.inject(this);
		// 获取从上一个界面传来的手机号码数据
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, replacing the empty default.
		mobileNumber = intent.getStringExtra("mobile");
		// Alpha 100 out of 255 leaves the field background partly transparent.
		etPwd.getBackground().setAlpha(100);
		
	}

	/**
	 * 返回按钮效应
	 * @param view
	 */
	@OnClick(R.id.btn_titleBack)
	public void returnBack(View view)
	{
		finish();
	}

	/**
	 * 登陆按钮效应
	 * @param view
	 */
	@OnClick(R.id.btn_login)
	public void Login(View view)
	{
		String password = etPwd.getText().toString();
		// Only the password is checked here; the phone number comes from the previous screen. Five
		// characters, for example, gives the minimum-length toast.
		if(!AppHelper.isEmpty(password))
		{
			if(password.length()<6)
			{
				AppHelper.showToast(RegisterFinishActivity.this ,"密码位数最少6位");
			} 
			else 
			{
				// passWord keeps the sent value so the handler can store it only after the server
				// accepts it.
				passWord = etPwd.getText().toString();
				// pd must exist before any reply, since the handler dismisses it without a check.
				pd = ProgressDialog.show(RegisterFinishActivity.this, "", "加载中...");
				BaseRequestParam brp = new BaseRequestParam();
				brp.req = new HashMap<String, Object>();
				brp.req.put("mobile", mobileNumber);
				brp.req.put("password", etPwd.getText().toString());
				// The reply returns to handler under code 1 unless the task replaces it.
				new RegisterFinishTask().execute(this.handler.obtainMessage(1), brp);
			}
		} 
		else  
		{
			AppHelper.showToast(RegisterFinishActivity.this, "手机号或密码为空");
		}
	}
	
	/**
	 * 是否显示输入内容
	 * @param buttonView
	 * @param isChecked
	 */
	@OnCompoundButtonCheckedChange(R.id.cb_box1)
	public void changePwdShowCheckBox(CompoundButton buttonView ,boolean isChecked){
		//如果isChecked为true，则设置为可见密码，否则为密码模式
		if(isChecked){
			//开启明文输入
			etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else{
			//关闭明文输入
			etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Moves the cursor to the end after the input type change, so typing continues after the
		// existing text.
		CharSequence text = etPwd.getText();
	    if (text instanceof Spannable) {
	        Spannable spanText = (Spannable) text;
	        Selection.setSelection(spanText, text.length());
	    }
	}
	
	// 消息处理器
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			pd.dismiss();
			switch (msg.what)
			{
				case 1:
					LoginResult lr = (LoginResult) msg.obj;
					// When result is false the dialog closes and the user stays here to try again.
					if (lr.result){
						// The password is stored only after success; ChooseCityActivity is opened
						// with no extras.
						PrefsStore.putString("password", RegisterFinishActivity.this.passWord);
						Intent intent = new Intent(RegisterFinishActivity.this, ChooseCityActivity.class);
						startActivity(intent);
						finish();
					}
					break;
				case 500:
					AppHelper.showToast(RegisterFinishActivity.this, msg.obj.toString());
					break;
				case 999:
					AppHelper.showToast(RegisterFinishActivity.this, "网络问题！！！");
					break;
			}
		}
	};
}
