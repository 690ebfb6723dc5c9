/*
 * Fetches a parent profile from the getparent endpoint and answers through the supplied Message. A
 * non-empty error code is sent as what 500 with the code as obj. Otherwise the body is parsed as
 * BaseResponse<Parent>, and its res is sent under the message's existing what.
 */
package com.garnerel.teacher.seek.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.seek.pojo.Parent;

import java.lang.reflect.Type;

public class ParentHomePagerTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String url) {
		// The url argument is ignored; the path is always appended to CommonBase.baseUrl.
		reqUrl = CommonBase.baseUrl + "/rest_parent/getparent";
	}

	@Override
	protected void handleReturnResult(Message msg, String apiReturn,
			JsonElement json, String error_code) {
		if (!AppHelper.isEmpty(error_code)) {
			msg.what = 500;
			msg.obj = error_code;
			msg.sendToTarget();
		} else {
			Type type = new TypeToken<BaseResponse<Parent>>() {
			}.getType();
			BaseResponse<Parent> result = AppHelper.gson.fromJson(
					apiReturn, type);
			msg.obj = result.res;
			msg.sendToTarget();
		}
	}

}
