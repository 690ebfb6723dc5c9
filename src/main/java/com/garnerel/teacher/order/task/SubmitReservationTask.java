package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

/**
 * 修改约课
 */
public class SubmitReservationTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String str) {
    	// This path is under rest_reservation, not rest_order; str is ignored.
    	reqUrl = CommonBase.baseUrl + "/rest_reservation/insertorupdate";
	}

	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		// Only a non-empty code posts a message, with what 500 and code as obj.
		if(!AppHelper.isEmpty(code)){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}
	}

}
