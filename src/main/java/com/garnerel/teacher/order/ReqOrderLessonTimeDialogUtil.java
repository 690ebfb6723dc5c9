package com.garnerel.teacher.order;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnerel.common.PopWindowUtil;
import com.garnerel.teacher.R;

/**
 * 调用PopupWindow 的工具类
 */
public class ReqOrderLessonTimeDialogUtil {
	private final String TAG = "ReqOrderLessonTimeDialogUtil";
	PopWindowUtil popWindow;
	Message message;
	private Context mAct;

	public ReqOrderLessonTimeDialogUtil(Context act, Message message) {
		this.message = message;
		this.mAct = act;
	}

	/**
	 * 显示 PopupWindow 弹框
	 */
	public void showPopWindow(View v, String left, String right) {

		// The popup is built only on the first call. Later calls reopen the same view, so any new
		// left and right texts passed in are not shown.
		if (popWindow == null) {
			View ghbView = LayoutInflater.from(mAct).inflate(R.layout.pup_req_order_left_num, null);
			// 设置左边文字
			((TextView) ghbView.findViewById(R.id.pup_req_order_left_num_tv)).setText(left);
			// 设置右边文字
			((TextView) ghbView.findViewById(R.id.pup_req_order_left_num_tv2)).setText(right);

			// 发送消息后关闭弹框
			((Button) ghbView.findViewById(R.id.pup_req_order_left_num_bt1)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sends a copy of the Message given to the constructor to its target handler,
					// so each confirm can send it again, then closes the popup.
					Message.obtain(message).sendToTarget();
					popWindow.closePopupWindow();
				}
			});

			// 仅关闭弹框
			((Button) ghbView.findViewById(R.id.pup_req_order_left_num_bt2)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					popWindow.closePopupWindow();
				}
			});

			// The listeners above read popWindow only when clicked, which happens after it is
			// assigned here and the window is open.
			popWindow = new PopWindowUtil(mAct, ghbView);
		}
		popWindow.openView(v, Gravity.CENTER_VERTICAL);
	}

}
