/*
 * Handles the setintereststatus reply for a Handler message. An error text goes out as msg.obj
 * under what 500, while a normal reply is parsed as BaseResponse<Result> and its res is posted,
 * keeping the caller's what code.
 */
package com.garnerel.teacher.needorder.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.setting.pojo.Result;

import java.lang.reflect.Type;

public class ReqOrderSetInterestStatusTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msg, String json, JsonElement el,
			String errMessage) {
		if(!AppHelper.isEmpty(errMessage)) {
			msg.what = 500;
			msg.obj = errMessage;
			msg.sendToTarget();
		} else {
			Type baseType = new TypeToken<BaseResponse<Result>>(){}.getType();
			BaseResponse<Result> base = AppHelper.gson.fromJson(json, baseType);
			msg.obj = base.res;
			msg.sendToTarget();
		}
	}

	/**
	 * The passed baseUrl is not used; CommonBase.baseUrl prefixes the endpoint path instead.
	 */
	@Override
	protected void setReqestUrl(String baseUrl) {
		this.reqUrl = CommonBase.baseUrl + "/rest_reqorder/setintereststatus";
	}

}
