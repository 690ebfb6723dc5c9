/*
 * Checks a user-entered random code against getrandomcode's partner endpoint verifyrandomcode. On
 * an error retCode the handler gets what 401 with the code in obj; otherwise it gets the parsed
 * CheckRandomCodeResult in obj.
 */
package com.garnerel.upsms.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.user.pojo.CheckRandomCodeResult;

import java.lang.reflect.Type;

public class CheckRandomCodeTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String task) {
		this.reqUrl = ApiUrl.baseUrl + "/rest_message/verifyrandomcode";
	}

	@Override
	protected void handleReturnResult(Message message, String result,
			JsonElement jElement, String retCode) {

		if (!AppHelper.isEmpty(retCode)) {

			// Errors here use what 401, not the 500 of the other tasks shown, so this task's
			// handler must test for 401.
			message.what = 401;
			message.obj = retCode;
			message.sendToTarget();

		} else {
			// The TypeToken keeps the CheckRandomCodeResult type argument so Gson can fill res
			// correctly.
			Type type = new TypeToken<BaseResponse<CheckRandomCodeResult>>() {
			}.getType();
			BaseResponse<CheckRandomCodeResult> response = AppHelper.gson
					.fromJson(result, type);
			// what stays at the caller's value; obj is the CheckRandomCodeResult or null when the
			// reply lacks res.
			message.obj = response.res;

			message.sendToTarget();

		}
	}
}
