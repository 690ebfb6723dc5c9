package com.garnerel.application.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;

public class SysSourceParamDataTask extends HlsRequestTask {
	private final String TAG = "syssource";
	@Override
	protected void setReqestUrl(String result) {
		reqUrl = ApiUrl.baseUrl+"/rest_sysparameter/list";  
	}
	@Override
	protected void handleReturnResult(Message payload_err, String aResultJson,
			JsonElement jsonElement, String error) {
		// A non-empty error is reported as what 500 with the error text as obj, and nothing is
		// parsed.
		if (!AppHelper.isEmpty(error)) { // 没有得到正确的返回数据
			payload_err.what = 500;
			payload_err.obj = error;
			payload_err.sendToTarget();
			return;
		}
		// The receiver gets the raw JSON string, not a parsed element.
		payload_err.obj = aResultJson;
		payload_err.sendToTarget();
		// The message has already been sent, so a parse failure below only prints a stack trace
		// and changes nothing for the receiver.
		try
	    {
	      JsonElement originaljson = AppHelper.gson.fromJson(aResultJson, JsonElement.class);
	      originaljson.toString();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }

	}

}
