/*
 * Last step of password recovery: the screen takes the mobile number and verification code from
 * the launching Intent, lets the user type a new password with a show/hide toggle, and sends all
 * three through RetrieveFinishTask. The handler takes what 1 as the task's RetrieveFinishResult
 * and what 500 as an error text. On success it closes the related screens that HlsApplication
 * holds, stores the phone and password through EncryptUtils, posts SetPwdSuccessEvent and finishes
 * both recovery screens.
 */
package com.garnerel.teacher.user.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.eventbus.SetPwdSuccessEvent;
import com.garnerel.teacher.R;
import com.garnerel.teacher.user.pojo.RetrieveFinishResult;
import com.garnerel.teacher.user.task.RetrieveFinishTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 
 * @category 找回密码窗口类，点击找回密码进入该窗口
 * 
 * 
 */
public class RetrievePWDFinishActivity extends MobclickAgentActivity {

	private final String TAG = RetrievePWDFinishActivity.class.getSimpleName();

	@ViewInject(R.id.et_pwd)
	private EditText etPwd;

	@ViewInject(R.id.cb_pwdshow)
	private CheckBox cbPwdShow;

	@ViewInject(R.id.btn_finish)
	private Button btnFinish;

	@ViewInject(R.id.return_button)
	private Button returnButton; // 返回按钮

	@ViewInject(R.id.tv_title)
	private TextView tvTitle; // titleView

	/**
	 * Set from the Intent extra "mobile" in onCreate; it is null if the launcher did not supply
	 * it, and it goes into the request unchanged.
	 */
	String mobile;
	private String verifyCode;

	/**
	 * Set when the finish button is pressed, so the success handler saves and posts the value that
	 * was sent, not whatever the field holds later.
	 */
	String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrievepwd_finish);
		ViewUtils.inject(this);
		tvTitle.setText(R.string.retrieve_success);
		mobile = getIntent().getStringExtra("mobile");
		verifyCode = getIntent().getStringExtra("verifyCode");

		// Only the field's background drawable changes: 100 of 255 is about 39% opacity, and the
		// text stays fully opaque.
		etPwd.getBackground().setAlpha(100);// 0~255透明度值
	}

	/**
	 * 
	 * @Description:显示密码
	 * @param buttonView
	 * @param isChecked
	 */
	@OnCompoundButtonCheckedChange(R.id.cb_pwdshow)
	public void changePwdShowCheckBox(CompoundButton buttonView,
			boolean isChecked) {
		// Both branches keep TYPE_CLASS_TEXT and only swap the visible and hidden password
		// variations, so the keyboard stays a text keyboard.
		if (isChecked) {
			etPwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			etPwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Puts the cursor at the end of the text after the input type changes, e.g. at index 6 for
		// "abc123".
		Editable etable = etPwd.getText();
		if (etable instanceof Spannable) {
			Selection.setSelection((Spannable) etable, etable.length());
		}
	}

	/**
	 * 完成按钮处理
	 */
	@OnClick(R.id.btn_finish)
	public void finishRegButton(View v) {
		pwd = etPwd.getText().toString();
		// AppHelper.isEmpty decides what counts as empty; empty input shows a toast and sends no
		// request.
		if (!AppHelper.isEmpty(pwd)) {

			// The raw text is checked without trimming and with no upper bound: "abc12" (5 chars)
			// is rejected and "abc123" passes.
			if (pwd.length() < 6) {
				AppHelper.showToast(this, "密码位数最少6位");
				return;
			}

			// Request keys are mobile, password and verifycode, the last one all lowercase unlike
			// the verifyCode field.
			BaseRequestParam request_param = new BaseRequestParam();
			request_param.req = new HashMap<>();
			request_param.req.put("mobile", mobile);
			request_param.req.put("password", pwd);
			request_param.req.put("verifycode", verifyCode);

			RetrieveFinishTask retrieveFinishTask = new RetrieveFinishTask();
			// The message with what 1 goes to the task, and its reply comes back to handler. Each
			// tap starts a new task, so repeated taps send repeated requests.
			retrieveFinishTask.execute(handler.obtainMessage(1), request_param);
		} else {
			// 手机号或密码为空
			AppHelper.showToast(this, "手机号或密码为空");
		}
	}

	/**
	 * 
	 * @Description:返回键
	 * @param v
	 */
	@OnClick(R.id.return_button)
	public void returnBack(View v) {
		finish();
	}

	/**
	 * Created during Activity construction, so it runs on the main thread's looper and can touch
	 * views and finish screens directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				RetrieveFinishResult result = (RetrieveFinishResult) msg.obj;
				// A false result shows nothing; only success shows a toast and closes the flow.
				if (result.result) {
					AppHelper.showToastRes(RetrievePWDFinishActivity.this,
							R.string.set_pwd_success);
					// 密码设置成功,关闭登陆和注册界面
					if (HlsApplication.getInstance().mainActivity != null) {
						HlsApplication.getInstance().mainActivity.finish();
					}
					if (HlsApplication.getInstance().regActivity != null) {
						HlsApplication.getInstance().regActivity.finish();
					}
					if (HlsApplication.getInstance().rePWDActivity != null) {
						HlsApplication.getInstance().rePWDActivity.finish();
					}
					if (HlsApplication.getInstance().changeMobileActivity != null) {
						HlsApplication.getInstance().changeMobileActivity
								.finish();
					}
					
					
					// Stores the new password and phone under the keys user_password and
					// user_phone before the event is posted.
					EncryptUtils.getInstance().saveEncryptCode("user_password", pwd);
					EncryptUtils.getInstance().saveEncryptCode("user_phone", mobile);
					
					EncryptUtils.getInstance().getDecryptCode("user_password");
					EncryptUtils.getInstance().getDecryptCode("user_phone");

					// Subscribers receive the mobile number and the new password inside
					// SetPwdSuccessEvent.
					EventBus.getDefault().post(new SetPwdSuccessEvent(mobile, pwd));
					
					// This screen finishes first, then the previous recovery screen through the
					// static reference RetrievePWDActivity.retPWDActivity.
					finish();
					
					RetrievePWDActivity.retPWDActivity.finish();
				}
				break;
			// The error text is shown through obj.toString(), so obj must be non-null for what
			// 500.
			case 500:
				AppHelper.showToast(RetrievePWDFinishActivity.this,
						msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

}
