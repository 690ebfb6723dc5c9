/*
 * Sends the refusal of a student's lesson reservation and posts the reply as one Handler message.
 * A non-empty code is posted as what 500. Otherwise resValue is parsed as BaseResponse of Result
 * and res is posted.
 */
package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.ordercancel.pojo.Result;

import java.lang.reflect.Type;

/**
 * 拒绝学生约课
 */
public class ResverationCancelTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String str) {
		// This URL is built on ApiUrl.baseUrl rather than CommonBase.baseUrl, and it uses the
		// rest_reservation path. The str argument is ignored.
		reqUrl = ApiUrl.baseUrl + "/rest_reservation/refuse";
	}

	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		// A non-empty code is the failure path, sent as what 500.
		if (!AppHelper.isEmpty(code)) {
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		} else {
			// The anonymous TypeToken subclass carries Result past erasure for Gson.
			Type type = new TypeToken<BaseResponse<Result>>() {
			}.getType();
			// The response JSON is read from resValue.
			BaseResponse<Result> baseres = AppHelper.gson.fromJson(resValue,
					type);
			msg.obj = baseres.res;
			msg.sendToTarget();
		}
	}

}
