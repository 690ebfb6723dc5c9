/*
 * Sends the lesson-confirmation apply request and posts the outcome as one Handler message. A
 * non-empty code is posted as what 500. Otherwise the reply is read as BaseResponse of Boolean and
 * its res flag becomes msg.obj.
 */
package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

import java.lang.reflect.Type;

/**
 * 确认上课请求接口
 */
public class OrderLessionConfirmaApplyTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String str) {
    	reqUrl = CommonBase.baseUrl + "/rest_order/lessionconfirmapply";
	}

	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		// A non-empty code is the error path, posted as what 500.
		if(!AppHelper.isEmpty(code)){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}else{
			// With Boolean as the type argument, res is a boxed Boolean. If the JSON has no res
			// field, Gson leaves it null, and obj is then null.
			Type type = new TypeToken<BaseResponse<Boolean>>(){}.getType();
			BaseResponse<Boolean> baseres = AppHelper.gson.fromJson(resValue,type);
			msg.obj = baseres.res;
			msg.sendToTarget();
		}
	}

}
