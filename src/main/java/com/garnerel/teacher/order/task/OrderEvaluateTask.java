package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

/**
 * 发布老师点评
 */
public class OrderEvaluateTask extends HlsRequestTask{
	@Override
	protected void setReqestUrl(String str) {
    	// The URL is fixed regardless of str.
    	reqUrl = CommonBase.baseUrl + "/rest_order/evaluate";
	}

	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		// A message is posted only when code is non-empty: what 500, obj code.
		if(!AppHelper.isEmpty(code)){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}
	}

}
