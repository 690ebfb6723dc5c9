/*
 * Requests district data from the district endpoint and reports through the supplied Message. On
 * error, what is set to 500 and obj holds the error text. Otherwise obj holds the result element
 * under res in the parsed response, and what stays as the caller set it.
 */
package com.garnerel.application.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;

public class GetDistrictTask extends HlsRequestTask {
	private String cityId;
	private final String TAG = "GetDistrictTask";
	public GetDistrictTask(String cityId) {
		this.cityId = cityId;
	}
	@Override
	protected void setReqestUrl(String result) {
		reqUrl = ApiUrl.baseUrl+"/rest_bizparameter/getdistrict";  

	}
	@Override
	protected void handleReturnResult(Message msg, String aResultJson,
			JsonElement jsonElement, String error) {
		
		if (!AppHelper.isEmpty(error)) { // 没有得到正确的返回数据
			msg.what = 500;
			msg.obj = error;
			msg.sendToTarget();
			return;
		} 
		JsonElement result=AppHelper.gson.fromJson(aResultJson, JsonElement.class).getAsJsonObject().get("res").getAsJsonObject().get("result");
		msg.obj=result;
	    msg.sendToTarget();
	}

}
