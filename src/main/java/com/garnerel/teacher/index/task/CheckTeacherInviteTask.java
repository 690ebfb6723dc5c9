/*
 * Builds the request for the teacher offline-invite check and turns its reply into a handler
 * message. The base request task calls setReqestUrl to fix reqUrl, then calls handleReturnResult
 * with the reply. An error goes out as what 500 with the error text, and a success goes out as the
 * parsed InviteResult in obj.
 */
package com.garnerel.teacher.index.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.index.pojo.InviteResult;

import java.lang.reflect.Type;

/**
 * 查询老师线下约Task
 * @category 查询老师线下约Task
 */
public class CheckTeacherInviteTask extends HlsRequestTask{
	
	private final String TAG = "CheckTeacherInviteTask";
	
	@Override
	protected void handleReturnResult(Message msg, String result, JsonElement jsonElement, String errorText) {
		if (!AppHelper.isEmpty(errorText)) {
			msg.what = 500;
			msg.obj = errorText;
			msg.sendToTarget();
		} else {
			// The anonymous TypeToken subclass keeps the full generic type
			// BaseResponse<InviteResult>, so Gson can fill res. Only obj is set on this path, so
			// what keeps the value it had before this call.
			Type type = new TypeToken<BaseResponse<InviteResult>>(){}.getType();
			BaseResponse<InviteResult> res = (BaseResponse<InviteResult>)AppHelper.gson.fromJson(result, type);
			msg.obj = res.res;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String request) {
		// 查询老师线下约
		this.reqUrl = CommonBase.baseUrl + "/rest_order/checkteacherinvite";
	}

}
