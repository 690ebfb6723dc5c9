/*
 * Changes the user's password. Submit validates the three fields, shows a progress dialog and
 * sends user_id with the old and new passwords to ResetPwdTask, along with a message whose what is
 * 1. Every reply first dismisses that dialog. On a true result, the handler stores the new
 * password through EncryptUtils and closes the screen; codes 500 and 999 only show toasts.
 */
package com.garnerel.teacher.setting.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.teacher.R;
import com.garnerel.teacher.setting.task.ResetPwdTask;
import com.garnerel.teacher.user.pojo.LoginResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * 
 * Description ：修改密码
 */
public class ResetPwdActivity extends MobclickAgentActivity {
	private final String TAG = "ResetPwdActivity";
	
	@ViewInject(R.id.returnButton)
	private Button returnButton;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@OnClick(R.id.returnButton) public void returnBack(View v) {
		finish();
	}
	
	/**
	 * Created only in the submit branch that starts the task; handleMessage dismisses it first, so
	 * replies are expected only after a submit.
	 */
	ProgressDialog pd;//进度条
	
	/**原密码*/
	@ViewInject(R.id.oldPassword)
	public EditText oldPassword;
	/**新密码*/
	@ViewInject(R.id.newPassword)
	public EditText newPassword;
	/**确认新密码*/
	@ViewInject(R.id.resumePassword)
	public EditText resumePassword;
	/**提交按钮*/
	@ViewInject(R.id.submitBtn)
	public Button submitBtn;
	/**
	 * Checks run in order: any empty field, then the length of the new password, then whether the
	 * two new entries match.
	 */
	@OnClick(R.id.submitBtn) public void SubmitClick(View v) {
		if(AppHelper.isEmpty(oldPassword.getText().toString()) || 
				AppHelper.isEmpty(newPassword.getText().toString()) || 
				AppHelper.isEmpty(resumePassword.getText().toString())) {
			AppHelper.showToast(this, "请将数据填充完整");
		}else if(newPassword.getText().toString()==resumePassword.getText().toString()){
			AppHelper.showToast(this, "两次新密码输入不一致");
		}else if(1 > newPassword.getText().toString().length() || newPassword.getText().toString().length() < 6){
			Toast.makeText(this, "新密码必须不小于6位", Toast.LENGTH_SHORT).show(); 
		}else if(!newPassword.getText().toString().equals(resumePassword.getText().toString())){
			Toast.makeText(this, "两次新密码输入不一致", Toast.LENGTH_SHORT).show(); 
		}
		else{			
			pd=ProgressDialog.show(this, "", "正在登录...");
			BaseRequestParam param = new BaseRequestParam();
			param.req = new HashMap<String, Object>();
			// The request carries user_id and the old and new passwords exactly as typed.
			param.req.put("user_id", PrefsStore.getString("user_id"));
			param.req.put("oldpwd", oldPassword.getText().toString());
			param.req.put("newpwd", newPassword.getText().toString());
			new ResetPwdTask().execute(handler.obtainMessage(1),param);
		}
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before the switch, so the spinner closes whatever the reply code is.
			pd.dismiss();
			switch (msg.what) {
			case 1://修改密码
				LoginResult result_Reset_Pwd = (LoginResult) msg.obj;
				// On a false result nothing is shown and the screen stays open.
				if(result_Reset_Pwd.result){
					//密码更新成功
					AppHelper.showToast(ResetPwdActivity.this, "修改成功!!");
					// The new password is read from the field when the reply arrives and saved
					// under the key that ChangeMobileActivity later decrypts for its check.
					EncryptUtils.getInstance().saveEncryptCode("user_password", newPassword.getText().toString());
					EncryptUtils.getInstance().getDecryptCode("user_password");
				finish();
				}
				break;												
			case 500:
				AppHelper.showToast(ResetPwdActivity.this, msg.obj.toString());
				break;						
			case 999:
				AppHelper.showToast(ResetPwdActivity.this, "网络问题！！！");
				break;						
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_reset_pwd);
		ViewUtils.inject(this);
		tvTitle.setText("修改密码");
	}
}
