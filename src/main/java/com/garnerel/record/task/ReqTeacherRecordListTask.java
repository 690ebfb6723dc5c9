/*
 * Request task for the teacher parent-order endpoint that turns the reply into a Message for the
 * caller's handler. When an error message is present it sends what=500 with that text. Otherwise
 * it parses the JSON as BaseResponse<ReqTeacherOrderResult> and sends its res part, leaving what
 * as the caller set it.
 */
package com.garnerel.record.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.record.pojo.ReqTeacherOrderResult;

import java.lang.reflect.Type;

public class ReqTeacherRecordListTask extends HlsRequestTask {
	private final String TAG = ReqTeacherRecordListTask.class.getSimpleName();

	@Override
	protected void handleReturnResult(Message message, String jsonString,
			JsonElement error, String errorMsg) {
		if (!AppHelper.isEmpty(errorMsg)) {
			message.what = 500;
			message.obj = errorMsg;
			message.sendToTarget();
		} else {
			// The anonymous TypeToken subclass keeps the generic argument, so Gson can build
			// ReqTeacherOrderResult inside BaseResponse.
			Type type = new TypeToken<BaseResponse<ReqTeacherOrderResult>>() {
			}.getType();
			BaseResponse<ReqTeacherOrderResult> resp = AppHelper.gson.fromJson(
					jsonString, type);
			message.obj = resp.res;
			message.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String url) {
		// The url argument is not used, and the path is fixed against ApiUrl.baseUrl.
		reqUrl = ApiUrl.baseUrl + "/rest_teacher/getparentorder";

	}

}
