/*
 * Fetches the business-parameter list and sends the raw response text to the handler as msg.obj;
 * on failure it sends what 500 with the error text instead.
 */
package com.garnerel.application.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;

public class SysSourceBaseDataTask extends HlsRequestTask {
	private final String TAG = "syssource";
	@Override
	protected void setReqestUrl(String result) {
		reqUrl = ApiUrl.baseUrl+"/rest_bizparameter/list";  

	}
	@Override
	protected void handleReturnResult(Message msg,
			String aResultJson, JsonElement jsonElement, String error) {
		if (!AppHelper.isEmpty(error)) { // 没有得到正确的返回数据
			msg.what = 500;
			msg.obj = error;
			msg.sendToTarget();
			return;
		}
		// The text is sent before the parse below, so the handler receives it even when it is not
		// valid JSON.
		msg.obj = aResultJson;
		msg.sendToTarget();
		try
	    {
	      JsonElement originaljson = AppHelper.gson.fromJson(aResultJson, JsonElement.class);
	      originaljson.toString();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	}

}
