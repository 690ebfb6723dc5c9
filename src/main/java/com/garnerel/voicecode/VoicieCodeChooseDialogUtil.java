/*
 * Shows a popup with apply and cancel buttons; apply requests a voice code for the stored mobile
 * number. getInstance stores the activity, mobile, user id and a new loading dialog in static
 * fields and returns the one shared instance. showPopWindow builds and opens the popup.
 * sendReqVoicieCodeTask signs the mobile, shows the dialog and starts ReqVoiceCodeTask with a
 * message from the static handler. The handler closes the dialog on any reply, so getInstance must
 * run before any request.
 */
package com.garnerel.voicecode;

import android.app.Activity;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.common.HlsHandle;
import com.garnerel.voicecode.pojo.Result;
import com.garnerel.voicecode.task.ReqVoiceCodeTask;

import java.util.HashMap;

public class VoicieCodeChooseDialogUtil {

	private static final String TAG = "VoicieCodeChooseDialogUtil";

	// 返回码
	private final static int CODE_REQK_VOICECODE = 1;// 请求语音验证码
	/**
	 * Static, so it outlives each activity; getInstance rebinds its context to the newest activity
	 * on every call.
	 */
	private static HlsHandle handler = new HlsHandle() {

		public final void handleMessage(Message message) {
			Result result;
			try {
				// Dismissing first closes the loading dialog for successes, errors and unknown
				// codes alike.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				switch (message.what) {
				case CODE_REQK_VOICECODE:

					// The cast expects ReqVoiceCodeTask to leave a Result in obj; a wrong type or
					// a null is caught below and logged.
					result = (Result) message.obj;
					if (result.result) {
					}

					break;
				default:
					super.handleMessage(message);
					break;
				}
				// Message.getData() creates an empty Bundle when none was set, so this error hook
				// runs for every message.
				if (message.getData() != null) {
					super.doHandleErrorMessage(message.getData());
				}
			} catch (Exception e) {
				// Any exception is logged and swallowed, so one bad reply does not crash the
				// handler thread.
				ErrorReporter.logThrowable("", e);
			}
		}

	};
	/**
	 * These static fields are shared by every caller; each getInstance overwrites them, so the
	 * latest activity and mobile win.
	 */
	static private String mobile;
	static private String sign;
	static private String uid;
	static LoadingDialog dialog;
	private static Activity mAct;
	/**
	 * Reset to null in getInstance, so the next showPopWindow inflates the popup from the current
	 * activity.
	 */
	PopWindowWrapContentUtil popWindow;

	// 单例
	private static VoicieCodeChooseDialogUtil instance = new VoicieCodeChooseDialogUtil();

	/**
	 * The same instance is always returned. Each call overwrites the static mobile, activity, uid
	 * and dialog and drops the popup, so the latest caller's values are used.
	 */
	public static VoicieCodeChooseDialogUtil getInstance(Activity mAct,
			String mobile) {
		uid = PrefsStore.getString("user_id");
		VoicieCodeChooseDialogUtil.mobile = mobile;
		VoicieCodeChooseDialogUtil.mAct = mAct;
		// A new LoadingDialog on each call ties the dialog to the current activity's window.
		dialog = new LoadingDialog(mAct);
		instance.popWindow = null;

		handler.setContext(mAct);
		return instance;
	}

	public void sendReqVoicieCodeTask() {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		try {
			// If encryption throws, sign keeps its earlier value (null on first use) and is still
			// sent.
			sign = EncryptUtils.getInstance().getAESEncryptCode(mobile);

		} catch (Exception e) {
			e.printStackTrace();
		}
		param.req.put("id", uid);
		param.req.put("mobile", mobile);
		param.req.put("sign", sign);
		// The dialog is shown before the request so the handler's dismiss has a dialog to close.
		dialog.show();
		// obtainMessage tags the message with CODE_REQK_VOICECODE, which the handler's switch
		// sends to the Result branch.
		new ReqVoiceCodeTask().execute(handler.obtainMessage(CODE_REQK_VOICECODE), param);// 发送请求
	}

	/**
	 * @Title: showPopWindow
	 * @Description: 显示语音验证码选择PopupWindow
	 * */
	public void showPopWindow(View view) {

		// The popup is built once per getInstance, from that caller's activity.
		if (popWindow == null) {

			// Inflating with a null root drops the layout's root LayoutParams; the popup's
			// wrap-content sizing takes their place.
			View popwindow_obj = LayoutInflater.from(mAct).inflate(
					R.layout.voicecode_dialog, null);

			Button btn_ok = (Button) popwindow_obj
					.findViewById(R.id.btn_apply);
			// Apply sends the request first and then closes the popup, leaving the loading dialog
			// in view.
			btn_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					// 发送请求
					sendReqVoicieCodeTask();
					// 关闭弹窗
					popWindow.closePopupWindow();
				}
			});

			Button btn_cancel = (Button) popwindow_obj
					.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					popWindow.closePopupWindow();

				}
			});
			// The activity is passed, but the wrapper sizes and shows the popup from the content
			// view alone.
			popWindow = new PopWindowWrapContentUtil(mAct, popwindow_obj);
		}

		// CENTER_VERTICAL centres the popup vertically in the anchor's window and gives no
		// horizontal gravity.
		popWindow.openView(view, Gravity.CENTER_VERTICAL);
	}
}
