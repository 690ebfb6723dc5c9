/*
 * Second step of changing the bound mobile. The new number is validated and a verification code is
 * requested for it. Then the old mobile and password from the previous step, the new mobile and
 * the code are submitted. Both requests answer on one handler, what 1 for the code and 2 for the
 * change. On success the new number is saved to preferences and encrypted storage, and the earlier
 * screens of the flow are finished along with this one.
 */
package com.garnerel.teacher.setting.view;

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
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.teacher.R;
import com.garnerel.teacher.setting.pojo.Result;
import com.garnerel.teacher.setting.task.BoundPhoneTask;
import com.garnerel.teacher.setting.task.VerifyCodeTask;
import com.garnerel.teacher.user.pojo.RequestVerifyCodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * Description ： 更换手机第二步：输入新手机号，获取并填写验证码后提交更换
 */
public class ChangeMobileFinishActivity extends MobclickAgentActivity {

	@ViewInject(R.id.returnButton)
	private Button returnButton;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;

	@ViewInject(R.id.et_new_mobile)
	private EditText etNewMobile;
	@ViewInject(R.id.et_verifycode)
	private EditText etVerifyCode;
	@ViewInject(R.id.btn_get_verifycode)
	private Button btnGetVerifyCode;
	@ViewInject(R.id.btn_finish)
	private Button btnFinish;

	LoadingDialog dialog;
	/** 上一步核对过的原手机号和密码 */
	private String oldmobile;
	private String pwd;
	/** 提交更换的新手机号 */
	private String newMobile;
	/** 验证码重发倒计时 */
	private CountDownTimer timer;

	@OnClick(R.id.returnButton) public void returnBack(View v) {
		finish();
	}

	/**
	 * Both buttons share three checks on the trimmed number: it is not empty, it has at least 11
	 * characters, and it differs from oldmobile.
	 */
	@OnClick({ R.id.btn_get_verifycode, R.id.btn_finish })
	public void buttonClick(View v) {
		String mobile = etNewMobile.getText().toString().trim();
		if (AppHelper.isEmpty(mobile)) {
			AppHelper.showToast(this, getResources().getString(R.string.PHONE_NO_IS_NULL));
			return;
		}
		if (mobile.length() < 11) {
			AppHelper.showToast(this, getResources().getString(R.string.PHONE_NO_LENGTH));
			return;
		}
		// If the "oldmobile" extra was absent, oldmobile is null and this comparison is simply
		// false.
		if (mobile.equals(oldmobile)) {
			AppHelper.showToast(this, "新手机号与原手机号相同");
			return;
		}
		if (v == btnGetVerifyCode) {
			dialog.show();
			BaseRequestParam param = new BaseRequestParam();
			param.req = new HashMap<String, Object>();
			param.req.put("mobile", mobile);
			new VerifyCodeTask().execute(handler.obtainMessage(1), param);
		} else if (v == btnFinish) {
			String code = etVerifyCode.getText().toString().trim();
			if (AppHelper.isEmpty(code)) {
				AppHelper.showToast(this, "请输入验证码");
				return;
			}
			newMobile = mobile;
			dialog.show();
			BaseRequestParam param = new BaseRequestParam();
			param.req = new HashMap<String, Object>();
			// The user id comes from stored preferences, while the old mobile and password come
			// from the extras read in onCreate.
			param.req.put("user_id", PrefsStore.getString("user_id"));
			param.req.put("oldmobile", oldmobile);
			param.req.put("password", pwd);
			param.req.put("mobile", mobile);
			param.req.put("verifycode", code);
			new BoundPhoneTask().execute(handler.obtainMessage(2), param);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed only when showing, so a reply that arrives after the dialog closed does no
			// harm.
			if (dialog.isShowing())
				dialog.dismiss();
			switch (msg.what) {
			case 1: // 请求验证码
				RequestVerifyCodeResult vr = (RequestVerifyCodeResult) msg.obj;
				if (vr != null && vr.result) {
					AppHelper.showToast(ChangeMobileFinishActivity.this, "验证码已发送，请注意查收");
					// Kept in a field so onDestroy can cancel the countdown that drives the
					// button.
					timer = new VerifyCodeCountDown(btnGetVerifyCode).start();
				} else {
					AppHelper.showToast(ChangeMobileFinishActivity.this, "验证码发送失败，请稍后再试");
				}
				break;
			case 2: // 更换手机号
				Result result = (Result) msg.obj;
				if (result != null && result.result) {
					// 登录用的手机号随之更新
					PrefsStore.putString("mobile", newMobile);
					EncryptUtils.getInstance().saveEncryptCode("user_phone", newMobile);
					AppHelper.showToast(ChangeMobileFinishActivity.this, "手机号更换成功");
					// 关闭更换流程的各个页面，回到设置
					if (ChangeMobileActivity.instance != null)
						ChangeMobileActivity.instance.finish();
					if (BoundAccountActivity.instance != null)
						BoundAccountActivity.instance.finish();
					finish();
				} else {
					AppHelper.showToast(ChangeMobileFinishActivity.this, "手机号更换失败");
				}
				break;
			// 500 shows the server's text, while 999 shows a fixed network message.
			case 500:
				AppHelper.showToast(ChangeMobileFinishActivity.this, msg.obj.toString());
				break;
			case 999:
				AppHelper.showToast(ChangeMobileFinishActivity.this, "网络问题！！！");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changemobile_finish_activity);
		ViewUtils.inject(this);
		dialog = new LoadingDialog(this);
		oldmobile = getIntent().getStringExtra("oldmobile");
		pwd = getIntent().getStringExtra("pwd");
		tvTitle.setText("更换手机号");
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it does not keep updating the button after the screen is gone.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}
}
