/*
 * Handles OrderContinueTask's reply for the follow-up order form. A false result shows a failure
 * toast and keeps the form open; a true result shows a success toast, sets the screen's result and
 * finishes it. Message 500 shows its error text.
 */
package com.garnerel.teacher.order.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.ordercancel.pojo.Result;

class XuKeCreateOderHandler extends Handler {
		final XuKeCreateOderActivity owner;

		XuKeCreateOderHandler(XuKeCreateOderActivity owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// msg.obj must be a Result, or the cast throws.
				Result result = (Result) msg.obj;
				boolean ok = result.result;
				if (!ok) {
					
					Toast.makeText(owner, "创建订单失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(owner, "课程订单创建成功，等待家长付款", Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent(owner.context, CourseOderActivity.class);
					// The code 0 is Activity.RESULT_CANCELED; the intent is only handed back to
					// the caller, and CourseOderActivity is not started.
					owner.context.setResult(0, intent);
					owner.context.finish();
				}
				break;
			case 500:
				AppHelper.showToast(owner, msg.obj.toString());
				break;
			}
		}
	}
