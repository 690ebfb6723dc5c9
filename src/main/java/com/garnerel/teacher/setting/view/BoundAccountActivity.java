/*
 * Shows the account-binding screen for the current user. onCreate asks GetPhoneTask for the bound
 * mobile number and passes it a message whose what is 1. The handler treats 1 as a successful
 * lookup: it shows the number and sets canBtn. The click handler reads canBtn, so the phone row
 * opens ChangeMobileActivity only after that lookup has come back, while the mail row only ever
 * shows a toast.
 */
package com.garnerel.teacher.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.setting.pojo.MobileResult;
import com.garnerel.teacher.setting.task.GetPhoneTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * Description ： 绑定账户
 */
public class BoundAccountActivity extends MobclickAgentActivity {
	
	/**
	 * Assigned the newest instance in onCreate so other screens can reach this one; nothing here
	 * clears it.
	 */
	public static BoundAccountActivity instance;
	
	/**绑定邮箱*/
	@ViewInject(R.id.rellay_bound_mail1)
	private RelativeLayout rellayBoundMail;
	
	/**绑定手机*/
	@ViewInject(R.id.rellay_bound_phone)
	private RelativeLayout rellayBoundPhone;
	
	@ViewInject(R.id.oldphone)
	TextView oldphone;
	/**
	 * Stays false until a what 1 message arrives, so taps on the phone row do nothing while the
	 * lookup is pending or after it has failed.
	 */
	boolean canBtn=false;
	
	/**
	 * Handles the task replies: 1 carries a MobileResult, 500 carries a message object whose text
	 * is toasted, and 999 shows a fixed network-error toast.
	 */
	private Handler handler = new Handler() {						
		public void handleMessage(android.os.Message msg) {						
			switch (msg.what) {						
			case 1://获取绑定手机
				MobileResult result_mobile= (MobileResult) msg.obj;
				oldphone.setText(result_mobile.mobile);
				canBtn=true;
				break;												
			case 500:
				AppHelper.showToast(BoundAccountActivity.this,msg.obj.toString());
				break;						
			case 999:
				AppHelper.showToast(BoundAccountActivity.this,"网络问题！！！");
				break;						
			}
		}						
	};						
	
	@ViewInject(R.id.returnButton)
	private Button returnButton;
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	@OnClick(R.id.returnButton) public void returnBack(View v) {
		finish();
	}
	
	/**绑定邮箱、绑定手机，点击事件*/
	@OnClick({R.id.rellay_bound_mail1,R.id.rellay_bound_phone})
	public void onClickRelativeLayouty(View v) {
		// One method serves both ids, so the clicked view is told apart by identity against the
		// injected fields.
		if(v == rellayBoundMail) {
			AppHelper.showToast(this, "暂不支持手机端绑定邮箱，请登录www.tutor-site.example进行操作");
		} else if(v == rellayBoundPhone) {
			if(canBtn){
			startActivity(new Intent(this, ChangeMobileActivity.class));
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boundaccount);
		ViewUtils.inject(this);
		instance=this;
		// The only request value is user_id from preferences; the message comes from this
		// activity's handler, so the reply lands in handleMessage.
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("user_id", PrefsStore.getString("user_id"));
		new GetPhoneTask().execute(handler.obtainMessage(1),param);
		tvTitle.setText("账户绑定");
	}
}
