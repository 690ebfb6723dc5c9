/*
 * Loads one teacher's home page data from getteacher. The reply is parsed into a TeacherHomePage
 * and posted to the caller's handler, or the error code is posted with what 500.
 */
package com.garnerel.teacherhomepage.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacherhomepage.pojo.TeacherHomePage;

import java.lang.reflect.Type;

public class HomePagerTask extends HlsRequestTask {

	private final String TAG = "HomePagerTask";

	@Override
	protected void setReqestUrl(String task) {
		this.reqUrl = ApiUrl.baseUrl + "/rest_teacher/getteacher";
	}

	@Override
	protected void handleReturnResult(Message message, String result,
			JsonElement jElement, String retCode) {
		// A non-empty retCode means failure; obj then carries that code instead of data.
		if (!AppHelper.isEmpty(retCode)) {

			message.what = 500;
			message.obj = retCode;
			message.sendToTarget();

		} else {
			 
			Type type = new TypeToken<BaseResponse <TeacherHomePage>>() {
			}.getType();

			BaseResponse <TeacherHomePage> response = AppHelper.gson
					.fromJson(result, type);
			// obj holds the TeacherHomePage; callers read its teacher field and must allow for
			// null.
			message.obj = response.res;
			message.sendToTarget();// 返回数据转化为对象

		}
	}

}
