/*
 * Request task that sends the Baidu push account to the setbaiduaccount endpoint and reports a
 * failure by rewriting the Message it was handed.
 */
package com.garnerel.receiver.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;

public class SetBaiduAccountTask extends HlsRequestTask {

	private final String TAG = "SetBaiduAccountTask";

	@Override
	protected void setReqestUrl(String url) {
		// The url argument is not used; the endpoint is built from ApiUrl.baseUrl.
		reqUrl = ApiUrl.baseUrl + "/rest_message/setbaiduaccount";
	}

	@Override
	protected void handleReturnResult(Message msg, String response, JsonElement error, String errorText) {
		// Only a non-empty errorText sets what to 500 with the text as obj.
		if (!AppHelper.isEmpty(errorText)) {
			msg.what = 500;
			msg.obj = errorText;
		}
	}
}
