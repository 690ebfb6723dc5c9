package com.garnerel.backdoor;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easemob.chatuidemo.utils.ShareData;
import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.api.ApiUrl;
import com.garnerel.common.PopWindowUtil;

/**
 * Dialog for switching the API base URL between https and http and between the online host and
 * others. Applying a change logs the user out.
 */
public final class BackdoorDialog {
	
	private final String TAG = "BackdoorUtil";
	LogoutCallback callback;
	PopWindowUtil popWindow;
	private Activity activity;
	
	/**
	 * Set from the shown toggles, written by the toggle listeners and read by ApplyClickListener.
	 */
	boolean httpsEnabled = false, onlineEnabled = false;
	
	/**
	 * 构造函数
	 * @param callback 和 UI 连接的监听器
	 */
	public BackdoorDialog(LogoutCallback callback, Activity activity) {
		this.activity = activity;
		this.callback = callback;
	}
	
	/** 开启一个对话框 */
	public void showBackdoorDialog(){
		// 加载布局 view 为弹窗的 layout
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_backdoor, null);
		
		
		// 分别设置弹窗各子视图的动作响应事件
		Button cancle = (Button)view.findViewById(R.id.btn_cancle);
		cancle.setOnClickListener(new CancelClickListener(this));

		Button apply = (Button)view.findViewById(R.id.btn_apply);
		apply.setOnClickListener(new ApplyClickListener(this));

		TextView msgTxt = (TextView)view.findViewById(R.id.msgTxt);
		msgTxt.setText("当前请求地址："+ApiUrl.baseUrl);

		ToggleButton toggleHttps = (ToggleButton)view.findViewById(R.id.toggleHttps);
		// The fields are set to the shown state before setChecked below, whose listeners keep them
		// matching the toggles.
		toggleHttps.setOnCheckedChangeListener(new HttpsCheckedListener(this));

		ToggleButton toggleOnline = (ToggleButton)view.findViewById(R.id.toggleOnline);
		toggleOnline.setOnCheckedChangeListener(new OnlineCheckedListener(this));
		
		
		boolean isHttps = ShareData.getShareBooleanData("isHttps");
		boolean isOnline = ShareData.getShareBooleanData("isOnline");
		// The stored flags are overridden when the current base URL shows https or the online
		// host, so the toggles reflect the URL actually in use.
		if(ApiUrl.baseUrl.contains("https")){
			isHttps = true; // 重新校验标识位
		}
		if(ApiUrl.baseUrl.contains("www.learning.example")){
			isOnline = true; // 重新校验标识位
		}
		
		httpsEnabled = isHttps;
		onlineEnabled = isOnline;
		toggleHttps.setChecked(isHttps);
		toggleOnline.setChecked(isOnline);
		
		popWindow = new PopWindowUtil(activity, view);
		popWindow.openView(activity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL);
	}
}
