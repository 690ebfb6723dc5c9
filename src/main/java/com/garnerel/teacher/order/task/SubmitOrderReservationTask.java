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
	protected void handleReturnResult(Message msg, String errorCode,
			JsonElement datajson, String str) {
		// A message goes out only when str is non-empty, as what 500 carrying str.
		if(!AppHelper.isEmpty(str)){
			msg.what = 500;
			msg.obj = str;
			msg.sendToTarget();
		}
	}

}
