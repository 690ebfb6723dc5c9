/*
 * Posts a reservation delete request that reports back only on failure.
 */
package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

public class DeleteReservationTask extends HlsRequestTask {

	/**
	 * With a non-empty code, the message goes out as what 500 carrying the code. With an empty
	 * code, the message is never sent.
	 */
	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		if( ! AppHelper.isEmpty( code) ){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String lastUrl) {
		reqUrl = CommonBase.baseUrl +"/rest_reservation/delete";
	}

}
