/*
 * Runs a server check before a parent or teacher books a teacher or buys lesson time, then lets
 * the caller go on or shows a popup explaining why not. Each send method shows a loading dialog
 * and starts a task with a message from handler; the handler hides the dialog and dispatches on
 * msg.what and msg.arg1, calling the BuyCourseTimeListener when the check passes. reqType picks
 * the parent or teacher wording and target screens in the popups, which are PopWindowUtil
 * instances kept in fields so their buttons can close them.
 */
package com.garnerel.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.ordercheck.pojo.ErrorInfo;
import com.garnerel.common.ordercheck.task.CheckOrderTask;
import com.garnerel.common.ordercheck.task.CheckReservationTask;

import java.util.HashMap;

public class OrderCheckUtil {

	/**
	 * Used as msg.what so the handler can tell which check returned; other values go to the base
	 * handler.
	 */
	private final int CODE_CHECK_RESERVATION = 3;
	private final int CODE_CHECK_ORDER = 4;
	private final String TAG = "OrderCheckUtil";

	/**
	 * 是否首次预约老师弹窗
	 */
	PopWindowUtil resvationPopWindow;

	/**
	 * 是否首次买课时弹窗
	 */
	PopWindowUtil orderPopWindow;
	Activity mAct;

	/**
	 * msg.arg1 of -1 means the check failed, and any other value opens the next screen. For a
	 * failed order check, msg.arg2 picks the popup: 1 reads plain text from msg.obj, 2 reads an
	 * ErrorInfo, and other codes show nothing.
	 */
	private HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {

			try {
				// Closed before any popup or next screen opens.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				switch (msg.what) {

				case CODE_CHECK_RESERVATION:// 预约
					if (msg.arg1 == -1) {// 不可用
						buildDialogForResvrvation(msg.obj.toString());

					} else {
						parent.openRevervationActivity();
					}
					break;
				case CODE_CHECK_ORDER:// 订单
					if (msg.arg1 == -1) {// 不可用
						int errCode = msg.arg2;
						if (errCode == 1) {
							buildDialogForOrder("================",
									msg.obj.toString());
						} else if (errCode == 2) {
							buildDialogForOrderBuyAgain("================",
									(ErrorInfo) msg.obj);
						}
					} else {
						parent.openBuyCourseTimeActivity();
					}

					break;

				default:
					super.handleMessage(msg);
					break;
				}
				// Runs for every message, successes included, passing the data bundle to the base
				// error handling.
				if (msg.getData() != null) {
					super.doHandleErrorMessage(msg.getData());
				}
			} catch (Exception e) {
				ErrorReporter.logThrowable("", e);
			}
		}
	};

	OrderCheckUtil.BuyCourseTimeListener parent;
	/**
	 * Compared with BuyCourseTimeListener.TYPE_PARENT and TYPE_TEACHER; any other value keeps the
	 * layout's own button text.
	 */
	int reqType;  // 请求类型 

	LoadingDialog dialog;

	/**
	 * The loading dialog and the handler context both come from mAct, so it must be a live
	 * Activity when this object is built.
	 */
	public OrderCheckUtil(BuyCourseTimeListener parent, Activity mAct, int reqType) {
		super();
		this.parent = parent;
		this.mAct = mAct;
		this.reqType = reqType;
		dialog = new LoadingDialog(mAct);
		handler.setContext(mAct);
	}

	/* 重新购买Dialog */
	@SuppressLint("InflateParams")
	final void buildDialogForOrderBuyAgain(String ErrMsg, final ErrorInfo err) {
		View view = LayoutInflater.from(mAct).inflate(
				R.layout.order_buyagain_dialog, null);
		
		((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						orderPopWindow.closePopupWindow();
					}
				});
		((TextView) view.findViewById(R.id.tv_roder_checked_title)).setText(err.tip_title);
		((TextView) view.findViewById(R.id.tv_content)).setText(err.content);
		((Button) view.findViewById(R.id.btn_detail)).setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					orderPopWindow.closePopupWindow();
					Intent intent = new Intent();
					if (reqType == BuyCourseTimeListener.TYPE_PARENT) {
						if (err.status == 12) {
							intent.setClassName(mAct, "com.garnerel.parent.order.view.OrderInfoHavingActivity");
						} else {
							intent.setClassName(mAct, "com.garnerel.parent.order.view.OrderInfoNoPayActivity");
						}
					}else if(reqType == BuyCourseTimeListener.TYPE_TEACHER){
						if (err.status == 12) {
							//上课中 
							intent.setClassName(mAct, "com.garnerel.teacher.order.view.InfoOrderShangKeZhongActivity");
						} else {
							//待成交
							intent.setClassName(mAct, "com.garnerel.teacher.order.view.InfoOrderDaiChengJiaoActivity");
						}
					}

					intent.putExtra("order_id", err.cource_id);
					mAct.startActivity(intent);
				}
			});

		// Each call replaces orderPopWindow, and the buttons read the field when clicked, so they
		// close the latest popup.
		orderPopWindow = new PopWindowUtil(mAct,view);
		orderPopWindow.openView(mAct.getWindow().getDecorView(),Gravity.CENTER_VERTICAL);
	}

	/* 订购 */
	@SuppressLint("InflateParams")
	public void buildDialogForOrder(String msgTitle, String msgContent) {
		// msgContent is rendered as HTML; null leaves the text empty.
		View view = LayoutInflater.from(mAct).inflate(
				R.layout.dialog_check_order, null);

		Button cancel = (Button) view.findViewById(R.id.btn_cancle); 
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				orderPopWindow.closePopupWindow();
			}
		});
		
		Button btn_buy_continue = (Button) view.findViewById(R.id.btn_buy_continue);
		if(reqType == BuyCourseTimeListener.TYPE_PARENT){
			btn_buy_continue.setText("继续购买课时");
		}else if(reqType == BuyCourseTimeListener.TYPE_TEACHER){
			btn_buy_continue.setText("继续创建订单");
		}
		// Continuing goes to the same screen a passed check would open.
		btn_buy_continue.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				orderPopWindow.closePopupWindow();
				parent.openBuyCourseTimeActivity();
			}
		});
		
		TextView msgTxt = ((TextView) view.findViewById(R.id.msgTxt));
		msgTxt.setText("");
		if (msgContent != null) {
			msgTxt.setText(Html.fromHtml(msgContent));
		}

		orderPopWindow = new PopWindowUtil(mAct,view);
		orderPopWindow.openView(mAct.getWindow().getDecorView(),Gravity.CENTER_VERTICAL);
	}

	/* 预约 */
	@SuppressLint("InflateParams")
	public void buildDialogForResvrvation(String msgContent) {
		// Has only an OK button that closes the popup; the reservation screen is not opened from
		// here.
		View view = LayoutInflater.from(mAct).inflate(
				R.layout.dialog_check_reservation, null);

		((Button) view.findViewById(R.id.btn_ok))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						resvationPopWindow.closePopupWindow();
					}
				});
		TextView msgTxt = ((TextView) view.findViewById(R.id.msgTxt));
		msgTxt.setText("");
		if (msgContent != null) {
			msgTxt.setText(Html.fromHtml(msgContent));
		}
		resvationPopWindow = new PopWindowUtil(mAct,view);
		resvationPopWindow.openView(mAct.getWindow().getDecorView(),Gravity.CENTER_VERTICAL);
	}

	/**
	 * 检查订单
	 * 
	 * @param teacher_id
	 *            老师ID
	 * @param parent_id
	 *            家长ID
	 * @param subject_id
	 *            科目ID
	 * @param cource_id
	 *            课程ID 没有传空
	 * @param mobile
	 */
	public void sendCheckOrderTask(String teacher_id, String parent_id,
			String mobile, String subject_id, String cource_id) {
		// mobile is the third argument; cource_id may be passed empty when there is no course.
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("teacher_id", teacher_id);
		params.req.put("parent_id", parent_id);
		params.req.put("mobile", mobile);
		params.req.put("subject_id", subject_id);
		params.req.put("cource_id", cource_id);
		// Shown before the task starts; the handler dismisses it when the result message arrives.
		dialog.show();
		// The message's what is CODE_CHECK_ORDER, which is how the handler tells this result apart
		// from a reservation check.
		new CheckOrderTask().execute(handler.obtainMessage(CODE_CHECK_ORDER),
				params);
	}

	/**
	 * 检查预约
	 * 
	 * @param teacher_id
	 *            老师ID
	 * @param parent_id
	 *            家长id
	 * @param subject_id
	 *            科目id
	 */

	public void sendCheckReservationTask(String teacher_id, String parent_id,
			String subject_id) {

		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("teacher_id", teacher_id);
		params.req.put("parent_id", parent_id);
		params.req.put("subject_id", subject_id);
		dialog.show();
		new CheckReservationTask().execute(
				handler.obtainMessage(CODE_CHECK_RESERVATION), params);
	}

	/**
	 * TYPE_PARENT and TYPE_TEACHER are the values OrderCheckUtil expects in reqType.
	 */
	public static interface BuyCourseTimeListener {
		static final int TYPE_PARENT = 2; // 家长端请求
		static final int TYPE_TEACHER = 1; // 老师端请求

		/**
		 * Called when the reservation check passes.
		 */
		public void openRevervationActivity();

		/**
		 * Called when the order check passes, or when the user chooses to continue from the order
		 * popup.
		 */
		public void openBuyCourseTimeActivity();
		
		/*
		 * 发送订单检查
		 */
		public void sendCheckOrderTask();
	}
}
