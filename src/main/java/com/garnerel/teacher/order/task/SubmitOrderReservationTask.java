package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

/**
 * 建立/修改约课订单接口
 */
public class SubmitOrderReservationTask extends HlsRequestTask{
	@Override
	protected void setReqestUrl(String str) {
    	// The URL is fixed; the str argument is ignored.
    	reqUrl = CommonBase.baseUrl + "/rest_order/insertorupdate";
	}

	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		// A message goes out only when code is non-empty, as what 500 carrying code.
		if(!AppHelper.isEmpty(code)){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}
	}

}
