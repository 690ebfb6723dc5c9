/*
 * Requests a random code from getrandomcode. A non-empty retCode is reported as what 500 with the
 * code in obj. Otherwise the parsed GetRandomCodeResult is sent in obj to the caller's handler.
 */
package com.garnerel.upsms.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.user.pojo.GetRandomCodeResult;

import java.lang.reflect.Type;

public class GetRandomCodeTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String task) {
		this.reqUrl = ApiUrl.baseUrl + "/rest_message/getrandomcode";
	}

	@Override
	protected void handleReturnResult(Message message, String result,
			JsonElement jElement, String retCode) {
		// Any non-empty retCode counts as failure, whatever its value.
		if (!AppHelper.isEmpty(retCode)) {

			message.what = 500;
			message.obj = retCode;
			message.sendToTarget();

		} else {
			// The anonymous TypeToken preserves BaseResponse<GetRandomCodeResult> so res is parsed as a Result.
			Type type = new TypeToken<BaseResponse<GetRandomCodeResult>>() {
			}.getType();
			BaseResponse<GetRandomCodeResult> response = AppHelper.gson
					.fromJson(result, type);
			// what stays at the value chosen by the caller's obtainMessage, so the handler tells
			// success from error by what.
			message.obj = response.res;

			message.sendToTarget();

		}
	}
}
