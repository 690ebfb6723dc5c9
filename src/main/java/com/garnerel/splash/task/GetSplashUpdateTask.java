/*
 * Fetches the splash image setting from the system-parameter endpoint and posts the result to the
 * caller's handler. Errors go out as what=500 with the message text. A normal reply is parsed as
 * BaseResponse<SplashImage>, and its res part becomes message.obj.
 */
package com.garnerel.splash.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.splash.pojo.SplashImage;

import java.lang.reflect.Type;

public class GetSplashUpdateTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String url) {
		reqUrl = ApiUrl.baseUrl + "/rest_sysparameter/getinitimg";
	}

	@Override
	protected void handleReturnResult(Message message, String jsonString,
			JsonElement error, String errorMsg) {
		if (!AppHelper.isEmpty(errorMsg)) {
			message.what = 500;
			message.obj = errorMsg;
			message.sendToTarget();
		} else {
			// GetSplashUpdateTypeToken is a named subclass, so its BaseResponse<SplashImage>
			// argument survives erasure for Gson.
			Type type = new GetSplashUpdateTypeToken(this).getType();
			BaseResponse<SplashImage> resp = AppHelper.gson.fromJson(
					jsonString, type);
			message.obj = resp.res;
			message.sendToTarget();
		}
	}
}
