/*
 * Sends the sell-lesson invite request and posts the reply as one Handler message. A non-empty
 * code goes out as what 500. Otherwise resValue is parsed as BaseResponse of Result, and res is
 * posted.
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
 * 卖课邀请接口
 */
public class OrderTeacherInviteTask extends HlsRequestTask{
	@Override
	protected void setReqestUrl(String str) {
    	// The str argument is not used, and the path is fixed on CommonBase.baseUrl.
    	reqUrl = CommonBase.baseUrl + "/rest_order/teacherinvite";
	}

	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		// A non-empty code is the failure path, sent with what 500.
		if(!AppHelper.isEmpty(code)){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}else{
			Type type = new TypeToken<BaseResponse<Result>>(){}.getType();
			BaseResponse<Result> baseres = AppHelper.gson.fromJson(resValue,type);
			// Only res is forwarded, so the receiver gets the Result alone.
			msg.obj = baseres.res;
			msg.sendToTarget();
		}
	}

}
