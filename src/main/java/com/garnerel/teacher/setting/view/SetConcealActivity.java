/*
 * Shows two privacy switches, one hiding the real name and one hiding the avatar. Each switch's
 * checked state is the inverse of the server flags show_name and show_pic_to_order. onCreate
 * registers listeners that send both current flags to YinSiTask whenever either switch changes,
 * and then asks GetYinSiTask for the saved flags. The statu field stops the handler's own
 * setChecked calls from being sent back as updates.
 */
package com.garnerel.teacher.setting.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.setting.pojo.CheckedStatu;
import com.garnerel.teacher.setting.task.GetYinSiTask;
import com.garnerel.teacher.setting.task.YinSiTask;
import com.kyleduo.switchbutton.SwitchButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * Description ：隐私设置
 */
public class SetConcealActivity extends MobclickAgentActivity {
	@ViewInject(R.id.returnButton)
	private Button returnButton;

	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;

	/**真实姓名隐藏*/
	@ViewInject(R.id.switch1)
	SwitchButton switch1;
	/**头像隐藏*/
	@ViewInject(R.id.switch2)
	SwitchButton switch2;
	boolean checkedSwitch1=false;
	boolean checkedSwithc2=false;
	@OnClick(R.id.returnButton)
	public void returnBack(View v) {
		finish();
	}
	/**
	 * It is -1 before the saved flags arrive, 1 while the handler applies them, and 2 afterwards;
	 * the listeners send only while it is not 1.
	 */
	int statu=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_conceal);
		ViewUtils.inject(this);
		tvTitle.setText("隐私设置");
		// Both listeners build the same request from both switches, so toggling one switch also
		// re-sends the other switch's unchanged value.
		switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(statu != 1){
				BaseRequestParam param = new BaseRequestParam();
				param.req = new HashMap<String, Object>();
				param.req.put("user_id", PrefsStore.getString("user_id"));
				// The values are inverted because checked means hidden: turning switch1 on sends
				// show_name false.
				param.req.put("show_name", !switch1.isChecked() );
				param.req.put("show_pic_to_order", !switch2.isChecked());
				// The message is what 2, and the handler has no case for 2, so the reply changes
				// nothing on screen.
				new YinSiTask().execute(handler.obtainMessage(2),param);
				}
			}
		});
		switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {					
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(statu != 1){
				BaseRequestParam param = new BaseRequestParam();
				param.req = new HashMap<String, Object>();
				param.req.put("user_id", PrefsStore.getString("user_id"));
				param.req.put("show_name", !switch1.isChecked() );
				param.req.put("show_pic_to_order", !switch2.isChecked());
				new YinSiTask().execute(handler.obtainMessage(2),param);
				}
			}
		});	
		//获取隐私信息
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("user_id", PrefsStore.getString("user_id"));
		// This runs after the listeners are registered, so while statu is still -1 a user toggle
		// is already sent.
		new GetYinSiTask().execute(handler.obtainMessage(1),param);
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://获取隐私信息
				// statu is set to 1 before setChecked, because a change of checked state fires the
				// listeners, and they skip the send while it is 1.
				statu=1;
				CheckedStatu result_yinsi_checked=(CheckedStatu)msg.obj;
				// For example, show_name true from the server leaves switch1 unchecked.
				switch1.setChecked(!result_yinsi_checked.show_name);
				switch2.setChecked(!result_yinsi_checked.show_pic_to_order);
				statu=2;
			break;
			case 999:
				AppHelper.showToast(SetConcealActivity.this, "网络问题！！！");						
				break;
			}

		}
	};

}
