/*
 * Sends the continue-teaching request and turns the reply into one Handler message. Failure is
 * detected only from a non-empty code. The error argument is never read. On success the res field
 * of a BaseResponse of Result parsed from resValue is posted.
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

/**
 * 继续授课
 *
 */
public class OrderContinueTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String str) {
    	// The str argument is unused, and the URL is a fixed path on CommonBase.baseUrl.
    	reqUrl = CommonBase.baseUrl + "/rest_order/ordercontinue";
	}

	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		// A non-empty code is an error text, posted as what 500.
		if(!AppHelper.isEmpty(code)){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}else{
			// An anonymous TypeToken subclass keeps the generic argument Result through erasure,
			// so Gson can build res as a Result.
			Type type = new TypeToken<BaseResponse<Result>>(){}.getType();
			// The response JSON arrives in resValue, not in error.
			BaseResponse<Result> baseres = AppHelper.gson.fromJson(resValue,type);
			msg.obj = baseres.res;
			msg.sendToTarget();
		}
	}

}
