/*
 * Handler, bound to the looper of the thread that creates it, that turns request outcomes into
 * user feedback by message code. Code 402 opens the forced-upgrade dialog, 500 shows the server
 * text or the upgrade dialog, and 999 sorts the network failures sent by HlsRequestTask. Codes 500
 * and 999 need a context from setContext and do nothing without one, and other codes are ignored.
 */
package com.garnerel.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.event.DialogMessage;
import com.garnerel.event.DialogMessageHolder;

import de.greenrobot.event.EventBus;

public class HlsHandle extends Handler {
	
	@SuppressWarnings("unused")
	private final String TAG = "HlsHandle";
	private Context mContext = null;

	public HlsHandle() {
		super();
	}
	
	/**
	 * Shows the text under HlsRequestTask.BUNDLE_KEY_ERROR as a toast prefixed with 错误:, skipping
	 * null or blank text.
	 */
	public void doHandleErrorMessage(Bundle data){
		if (data.getString(HlsRequestTask.BUNDLE_KEY_ERROR)!=null){
			String errorMessage = data.getString(HlsRequestTask.BUNDLE_KEY_ERROR);
			if (!errorMessage.trim().equals("")){
				AppHelper.showToast(mContext, "错误:"+errorMessage);
			}
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 402:
			AbsHlsApplication.getInstance().forceUpgradeDlg();
			break;
		case 500:
			if (msg.obj == null || mContext == null) return; 
			
			ErrorReporter.logMessage("msg.obj:"+msg.obj);
			// A server text containing 客户端版本不兼容 opens the upgrade dialog instead of showing a
			// toast.
			if (msg.obj.toString().contains("客户端版本不兼容")){
				AbsHlsApplication.getInstance().forceUpgradeDlg();
			} else {
				AppHelper.showToast(mContext, msg.obj.toString());
			}
			break;			
		
		// 使用 EventBus 显示提示
		case 999: // 网络异常
			if (msg.obj == null || mContext == null) return; 
			
			// Timeout and socket failures post a DialogMessageHolder over EventBus, and
			// unknown-host or host-connect failures post a 没有网络 DialogMessage. Any other text
			// becomes a generic toast.
			if (msg.obj.toString().contains("org.apache.http.conn.ConnectTimeoutException")
					|| msg.obj.toString().contains("java.net.SocketTimeoutException")
					|| msg.obj.toString().contains("java.net.SocketException")) {
				EventBus.getDefault().post(new DialogMessageHolder());
				return;
			}
			if (msg.obj.toString().contains("java.net.UnknownHostException")
				|| msg.obj.toString().contains("org.apache.http.conn.HttpHostConnectException")) {
				EventBus.getDefault().post(new DialogMessage("没有网络"));
				return;
			}
			AppHelper.showToast(mContext, "请求错误：网络异常!");
			break;
		}
	}
	
	/**
	 * Must be called before codes 500 or 999 arrive, or those messages are dropped.
	 */
	public void setContext(Context context){
		this.mContext = context;
	}
}
