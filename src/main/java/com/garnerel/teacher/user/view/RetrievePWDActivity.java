/*
 * First step of password recovery. It validates the mobile and requests an SMS code, which comes
 * back as handler message 1 and starts a countdown on the button. On next it passes the mobile and
 * the code to RetrievePWDFinishActivity without checking the code here. The activity stores itself
 * in a static field and on the application object so the later step can close it.
 */
package com.garnerel.teacher.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.VerifyCodeCountDown;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.user.pojo.RequestVerifyCodeResult;
import com.garnerel.teacher.user.task.RetrieveRequestVerifyCodeTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * 找回密码第一步：输入手机号，获取并填写短信验证码，再进入设置新密码页面（由它连同验证码一起提交）
 */
public class RetrievePWDActivity extends MobclickAgentActivity {

	/** 设置新密码成功后由 RetrievePWDFinishActivity 关闭 */
	public static RetrievePWDActivity retPWDActivity;

	@ViewInject(R.id.return_button)
	private Button returnButton;

	@ViewInject(R.id.tv_title)
	private TextView tvTitle;

	@ViewInject(R.id.et_mobile)
	private EditText etMobile;

	@ViewInject(R.id.et_verifycode)
	private EditText etVerifyCode;

	@ViewInject(R.id.btn_get_verifycode)
	private Button btnGetVerifyCode;

	@ViewInject(R.id.btn_next)
	private Button btnNext;

	LoadingDialog dialog;

	/** 验证码重发倒计时 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_activity);
		ViewUtils.inject(this);
		// Overwritten on each onCreate so the field always points at the latest instance.
		retPWDActivity = this;
		HlsApplication.getInstance().rePWDActivity = this;
		dialog = new LoadingDialog(this);
		tvTitle.setText("找回密码");
		// 登录页带来的手机号
		String mobile = getIntent().getStringExtra("mobile");
		if (mobile != null)
			etMobile.setText(mobile);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it no longer drives the button.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	@OnClick(R.id.return_button)
	public void returnBack(View view) {
		finish();
	}

	@OnClick({ R.id.btn_get_verifycode, R.id.btn_next })
	public void buttonClick(View view) {
		String uid = etMobile.getText().toString().trim();
		if (AppHelper.isEmpty(uid)) {
			AppHelper.showToast(this, getResources().getString(R.string.PHONE_NO_IS_NULL));
			return;
		}
		if (uid.length() < 11) {
			AppHelper.showToast(this, getResources().getString(R.string.PHONE_NO_LENGTH));
			return;
		}
		if (view == btnGetVerifyCode) {
			dialog.show();
			BaseRequestParam brp = new BaseRequestParam();
			brp.req = new HashMap<String, Object>();
			brp.req.put("mobile", uid);
			new RetrieveRequestVerifyCodeTask().execute(handler.obtainMessage(1), brp);
		} else if (view == btnNext) {
			// Only emptiness is checked here; the code is submitted later together with the new
			// password.
			String code = etVerifyCode.getText().toString().trim();
			if (AppHelper.isEmpty(code)) {
				AppHelper.showToast(this, "请输入验证码");
				return;
			}
			Intent intent = new Intent(this, RetrievePWDFinishActivity.class);
			intent.putExtra("mobile", uid);
			intent.putExtra("verifyCode", code);
			startActivity(intent);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed only when showing, so a late reply does no harm.
			if (dialog.isShowing())
				dialog.dismiss();
			switch (msg.what) {
			case 1:
				RequestVerifyCodeResult vr = (RequestVerifyCodeResult) msg.obj;
				if (vr != null && vr.result) {
					AppHelper.showToast(RetrievePWDActivity.this, "验证码已发送，请注意查收");
					// Stored so onDestroy can cancel it.
					timer = new VerifyCodeCountDown(btnGetVerifyCode).start();
				} else {
					AppHelper.showToast(RetrievePWDActivity.this, "验证码发送失败，请稍后再试");
				}
				break;
			// 500 shows the server's text, while 999 shows a fixed network message.
			case 500:
				AppHelper.showToast(RetrievePWDActivity.this, msg.obj.toString());
				break;
			case 999:
				AppHelper.showToast(RetrievePWDActivity.this, "网络问题！！！");
				break;
			}
		}
	};
}
