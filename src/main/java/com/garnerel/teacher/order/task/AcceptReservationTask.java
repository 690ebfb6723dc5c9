/*
 * Posts an accept request for a reservation and returns the parsed reply through the caller's
 * message.
 */
package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.teacher.common.CommonBase;

import java.lang.reflect.Type;

public class AcceptReservationTask extends HlsRequestTask {

	/**
	 * A non-empty code goes out as what 500 with the code as obj. Otherwise Gson reads resValue as
	 * BaseResponse<Result> and its res is sent, keeping the caller's what.
	 */
	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		if( ! AppHelper.isEmpty( code) ){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}else{
			
			Type type = new TypeToken<BaseResponse<Result>>(){}.getType();
			BaseResponse<Result> baseResponse = AppHelper.gson.fromJson(resValue, type);
			msg.obj = baseResponse.res;
			msg.sendToTarget();
		}
	}

	/**
	 * lastUrl is not used; the endpoint is fixed.
	 */
	@Override
	protected void setReqestUrl(String lastUrl) {
		reqUrl = CommonBase.baseUrl +"/rest_reservation/accept";
	}

}
