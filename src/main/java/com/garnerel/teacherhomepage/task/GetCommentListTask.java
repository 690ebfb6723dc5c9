/*
 * Fetches a teacher's evaluation list from getteacherevallist. setReqestUrl supplies the URL for
 * the inherited request flow. handleReturnResult sends the caller's handler either the error code
 * as what 500 or the parsed EvaluationList.
 */
package com.garnerel.teacherhomepage.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.order.pojo.EvaluationList;

import java.lang.reflect.Type;

public class GetCommentListTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String task) {
		this.reqUrl = ApiUrl.baseUrl + "/rest_teacher/getteacherevallist";
	}

	@Override
	protected void handleReturnResult(Message message, String result,
			JsonElement jElement, String retCode) {
		// A non-empty retCode marks a server error; it travels as message.obj so the handler can
		// read it.
		if (!AppHelper.isEmpty(retCode)) {

			message.what = 500;
			message.obj = retCode;
			message.sendToTarget();

		} else {
			// The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
			// builds an EvaluationList rather than a map.
			Type type = new TypeToken<BaseResponse<EvaluationList>>() {
			}.getType();
			BaseResponse<EvaluationList> response = AppHelper.gson
					.fromJson(result, type);
			// On success, what keeps the caller's value and obj holds res, which is null if the
			// reply has no res key.
			message.obj = response.res;

			message.sendToTarget();// 返回数据转化为对象
		}

	}

}
