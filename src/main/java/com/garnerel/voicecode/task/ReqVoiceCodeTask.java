/*
 * Asks the server to place a voice call with a verification code. The reply goes into the caller's
 * message: a non-empty retCode becomes what 500 with the code as text, otherwise the parsed Result
 * goes into obj.
 */
package com.garnerel.voicecode.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.voicecode.pojo.Result;

import java.lang.reflect.Type;

/**
 * 请求语音验证码：服务器拨打 mobile 播报验证码
 */
public class ReqVoiceCodeTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String task) {
		// The same endpoint is used whatever the task argument is.
		reqUrl = ApiUrl.baseUrl + "/rest_message/requestvoicecode";
	}

	@Override
	protected void handleReturnResult(Message message, String result,
			JsonElement jElement, String retCode) {
		// A non-empty retCode becomes what=500 with the code in obj.
		if (!AppHelper.isEmpty(retCode)) {
			message.what = 500;
			message.obj = retCode;
			message.sendToTarget();
		} else {
			// A TypeToken keeps the generic Result type so Gson can fill the res field.
			Type type = new TypeToken<BaseResponse<Result>>() {
			}.getType();
			BaseResponse<Result> response = AppHelper.gson.fromJson(result, type);
			// Only res is passed on, and message.what keeps the value the caller obtained it with.
			message.obj = response.res;
			message.sendToTarget();
		}
	}
}
