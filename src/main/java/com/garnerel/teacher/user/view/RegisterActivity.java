/*
 * Registers a teacher by mobile number. The number is checked first, and a code can then come from
 * an SMS request, a voice-call dialog, or an SMS the user sends to the service. After that, next
 * submits the mobile and the code. One handler receives what 1 (code sent), 2 (registration), 3
 * (SMS content to send) and 4 (poll result). On registration it stores the returned user_id and
 * opens RegisterFinishActivity. In the user-sent SMS path, a CheckSmsTimerTask polls the server
 * until the message is seen, then the random code fills the code field.
 */
package com.garnerel.teacher.user.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.VerifyCodeCountDown;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.user.pojo.CheckRandomCodeResult;
import com.garnerel.teacher.user.pojo.GetRandomCodeResult;
import com.garnerel.teacher.user.pojo.RegisterResult;
import com.garnerel.teacher.user.pojo.RequestVerifyCodeResult;
import com.garnerel.teacher.user.task.RegisterRequestVerifyCodeTask;
import com.garnerel.teacher.user.task.RegisterTask;
import com.garnerel.upsms.CheckSmsTimerTask;
import com.garnerel.upsms.task.CheckRandomCodeTask;
import com.garnerel.upsms.task.GetRandomCodeTask;
import com.garnerel.voicecode.VoicieCodeChooseDialogUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * 注册第一步：输入手机号，获取并填写短信验证码后注册，成功后进入设置密码页面
 */
public class RegisterActivity extends MobclickAgentActivity {

	@ViewInject(R.id.btn_titleBack)
	private Button btnTitleBack;

	@ViewInject(R.id.et_mobile)
	private EditText etMobile;

	@ViewInject(R.id.et_verifycode)
	private EditText etVerifyCode;

	@ViewInject(R.id.btn_get_verifycode)
	private Button btnGetVerifyCode;

	@ViewInject(R.id.btn_next)
	private Button btnNext;

	@ViewInject(R.id.tv_protocal)
	private TextView tvProtocal;

	/** 收不到短信时：语音验证码 */
	@ViewInject(R.id.tv_voicecode)
	private TextView tvVoiceCode;

	/** 收不到短信时：发短信验证手机号 */
	@ViewInject(R.id.tv_upsms)
	private TextView tvUpSms;

	/** 发短信验证时定时查询服务器是否已收到 */
	private CheckSmsTimerTask checkSmsTimer;

	/** 发短信验证所用的验证码 */
	private String randomCode;

	LoadingDialog dialog;

	/** 注册用的手机号 */
	String mobile;

	/** 验证码重发倒计时 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		HlsApplication.getInstance().regActivity = this;
		dialog = new LoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		// Both the countdown and any running SMS poll are stopped.
		if (timer != null)
			timer.cancel();
		if (checkSmsTimer != null)
			checkSmsTimer.endTimer();
		super.onDestroy();
	}

	@OnClick(R.id.btn_titleBack)
	public void returnBack(View view) {
		finish();
	}

	@OnClick({ R.id.btn_get_verifycode, R.id.btn_next, R.id.tv_protocal, R.id.tv_voicecode, R.id.tv_upsms })
	public void buttonClick(View view) {
		String uid = etMobile.getText().toString().trim();
		if (view == tvProtocal) {
			startActivity(new Intent(this, UserProtocalActivity.class));
		} else if (!checkMobile(uid)) {
			return;
		} else if (view == tvVoiceCode) {
			VoicieCodeChooseDialogUtil.getInstance(this, uid).showPopWindow(view);
		} else if (view == btnNext && AppHelper.isEmpty(etVerifyCode.getText().toString().trim())) {
			AppHelper.showToast(this, "请输入验证码");
		} else {
			// Saved for later use: the handler passes it to RegisterFinishActivity, and doCheck
			// sends it while polling.
			mobile = uid;
			dialog.show();
			BaseRequestParam brp = new BaseRequestParam();
			brp.req = new HashMap<String, Object>();
			brp.req.put("mobile", uid);
			if (view == tvUpSms) {
				new GetRandomCodeTask().execute(handler.obtainMessage(3), brp);
			} else if (view == btnGetVerifyCode) {
				new RegisterRequestVerifyCodeTask().execute(handler.obtainMessage(1), brp);
			} else {
				// Only next with a non-empty code reaches this branch, so the trimmed code is sent
				// with the mobile.
				brp.req.put("verifycode", etVerifyCode.getText().toString().trim());
				new RegisterTask().execute(handler.obtainMessage(2), brp);
			}
		}
	}

	/** 手机号为空或不足11位时提示，返回是否可用 */
	private boolean checkMobile(String uid) {
		if (AppHelper.isEmpty(uid)) {
			AppHelper.showToast(this, getResources().getString(R.string.PHONE_NO_IS_NULL));
			return false;
		}
		if (uid.length() < 11) {
			AppHelper.showToast(this, getResources().getString(R.string.PHONE_NO_LENGTH));
			return false;
		}
		return true;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog.isShowing())
				dialog.dismiss();
			switch (msg.what) {
			case 1: // 请求验证码
				RequestVerifyCodeResult vr = (RequestVerifyCodeResult) msg.obj;
				if (vr != null && vr.result) {
					AppHelper.showToast(RegisterActivity.this, "验证码已发送，请注意查收");
					timer = new VerifyCodeCountDown(btnGetVerifyCode).start();
				} else {
					AppHelper.showToast(RegisterActivity.this, "验证码发送失败，请稍后再试");
				}
				break;
			case 2: // 注册
				RegisterResult rr = (RegisterResult) msg.obj;
				// Success is judged by a non-empty user_id rather than by a result flag.
				if (rr != null && !AppHelper.isEmpty(rr.user_id)) {
					// 选择城市页面用 user_id 提交所在城市
					PrefsStore.putString("user_id", rr.user_id);
					Intent intent = new Intent(RegisterActivity.this, RegisterFinishActivity.class);
					intent.putExtra("mobile", mobile);
					startActivity(intent);
					finish();
				} else {
					AppHelper.showToast(RegisterActivity.this, "注册失败，请稍后再试");
				}
				break;
			case 3: // 发短信验证：打开短信，把验证内容发到服务号，再定时查询是否收到
				GetRandomCodeResult random = (GetRandomCodeResult) msg.obj;
				// Kept because doCheck sends it on each poll and case 4 copies it into the code
				// field.
				randomCode = random.code;
				// Opens the SMS app addressed to the returned number with the body prefilled; the
				// user still has to send it.
				Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + random.mobile));
				sms.putExtra("sms_body", random.content);
				startActivity(sms);
				// Any earlier poll is stopped before it is replaced, so only one poll runs at a
				// time.
				if (checkSmsTimer != null)
					checkSmsTimer.endTimer();
				checkSmsTimer = new CheckSmsTimerTask() {
					@Override
					public void doCheck() {
						BaseRequestParam brp = new BaseRequestParam();
						brp.req = new HashMap<String, Object>();
						brp.req.put("mobile", mobile);
						brp.req.put("code", randomCode);
						new CheckRandomCodeTask().execute(handler.obtainMessage(4), brp);
					}
				};
				checkSmsTimer.startTimer();
				break;
			case 4: // 服务器已收到验证短信时，验证码即可用于注册
				// Failed checks do nothing and polling continues. Because checkSmsTimer is cleared
				// on success, replies that arrive later are ignored.
				if (((CheckRandomCodeResult) msg.obj).result && checkSmsTimer != null) {
					checkSmsTimer.endTimer();
					checkSmsTimer = null;
					// The code is only filled in; the user still taps next to register with it.
					etVerifyCode.setText(randomCode);
					AppHelper.showToast(RegisterActivity.this, "手机号验证成功");
				}
				break;
			case 500:
				AppHelper.showToast(RegisterActivity.this, msg.obj.toString());
				break;
			case 999:
				AppHelper.showToast(RegisterActivity.this, "网络问题！！！");
				break;
			}
		}
	};
}
