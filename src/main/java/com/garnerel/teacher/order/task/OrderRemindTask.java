/*
 * Sends the sell-lesson reminder request. A message is posted only when code is non-empty, as what
 * 500 carrying the code. A successful reply sends nothing.
 */
package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

/**
 * 卖课提醒接口
 *
 */
public class OrderRemindTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String str) {
    	// The path is the same one OrderTeacherdirectTask uses.
    	reqUrl = CommonBase.baseUrl + "/rest_order/teacherdirect";
	}

	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		if(!AppHelper.isEmpty(code)){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}
	}

}
