/*
 * Drives signout from the settings screen. Either the confirmation pop-up or a LogOutSupplyEvent
 * starts a ReturnTask with the stored user_id, and the reply comes back through the handler as
 * message 1. On a true result the handler clears the stored user, opens LoginActivity, logs out
 * the application and push service, and finishes the hosting activity. The loading dialog is
 * shared: doLogoutTask shows it and both handler branches dismiss it.
 */
package com.garnerel.teacher.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.baidu.android.pushservice.PushManager;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.eventbus.LogOutSupplyEvent;
import com.garnerel.teacher.R;
import com.garnerel.teacher.setting.task.ReturnTask;
import com.garnerel.teacher.user.pojo.LoginResult;
import com.garnerel.teacher.user.view.LoginActivity;

import java.util.HashMap;

public class SettingPresenter {
	Activity mAct;
	private Fragment mFrag;
	LoadingDialog dialog;
	PopWindowUtil popWindow;
	
	public SettingPresenter(Fragment frag, Activity act) {
		super();
		this.mFrag = frag;
		this.mAct = act;
		// Field initializers run before this body, so the handler already exists here and gets its
		// context before any message can arrive.
		handler.setContext(this.mAct);
		dialog = new LoadingDialog(mAct);
	}

	private HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {
			// Message 1 is the signout reply. A failed request comes back with what rewritten to
			// 500 by ReturnTask and takes the default branch.
			switch (msg.what) {
			case 1:
				if (dialog.isShowing())
					dialog.dismiss();
				LoginResult ret = (LoginResult) msg.obj;
				// A false result only closes the dialog; the user stays signed in.
				if (ret.result == true) {

					PrefsStore.putString("user_id", "");
					Intent toLogin = new Intent(mAct, LoginActivity.class);

					mAct.startActivity(toLogin);
					HlsApplication app = HlsApplication.getInstance();
					app.logout();
					app.logoutEmob();
					// stop the Baidu push service
					PushManager.stopWork(mAct.getApplicationContext());
					PrefsStore.putString("user_name", "未登录");
					// Finishing after the login screen is launched takes the settings activity off
					// the back stack.
					mAct.finish();

				}

				break;
			default:
				if (dialog.isShowing())
					dialog.dismiss();
				super.handleMessage(msg);
				break;
			}

			// Message.getData() builds an empty Bundle when none is set, so every message reaches
			// the base error handler.
			if (msg.getData() != null)
				super.doHandleErrorMessage(msg.getData());
		}

	};
	
	/**
	 * Shows the loading dialog. The handler dismisses it when the signout reply or its failure
	 * arrives.
	 */
	public void doLogoutTask() {
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("user_id", PrefsStore.getString("user_id"));
		dialog.show();
		ReturnTask ret = new ReturnTask();
		// The message is obtained with what 1, which routes a successful reply to case 1 above.
		ret.execute(handler.obtainMessage(1), params);
	}
	
	public void onClickLogout() {
		
		final View inflate = mAct.getLayoutInflater().inflate(R.layout.logout, null, true);
		
		Button cance = (Button) inflate.findViewById(R.id.cance_logout);
		cance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel only closes the window; no request is sent.
				popWindow.closePopupWindow();
			}
		});	
		
		Button logout = (Button) inflate.findViewById(R.id.logout_body);
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popWindow.closePopupWindow();
				doLogoutTask();
			}
		});
		// The window is built once, from the first inflated view; later calls reuse it and the fresh
		// view goes unused.
		if(null == popWindow){
			popWindow = new PopWindowUtil(mAct, inflate);
		}
		popWindow.openView(mAct.getWindow().getDecorView(),Gravity.CENTER_VERTICAL);
	}
	
	public void onEvent(LogOutSupplyEvent event) {
		// Runs the same signout request as the confirm button, with no confirmation window; the
		// event's fields are not read.
		doLogoutTask();
	}
}
