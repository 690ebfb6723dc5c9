/*
 * Fetches the ad banner list from the ad list endpoint and posts the outcome to the message's
 * target handler. On an error the handler gets what 500 with the error text; otherwise the JSON is
 * parsed into a response wrapper and only its payload is sent, with what left unchanged.
 */
package com.garnerel.common.ad.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.ad.pojo.AdInfoList;

import java.lang.reflect.Type;

/**
 * 获取广告轮播接口
 */

public class GetBannerTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msgObj, String json,
			JsonElement element, String errorMsg) {

		if (!AppHelper.isEmpty(errorMsg)) {
			msgObj.what = 500;
			msgObj.obj = errorMsg;
			msgObj.sendToTarget();
		} else {
			// The anonymous TypeToken subclass keeps the generic argument at runtime so Gson can
			// build the nested type.
			Type type = new TypeToken<BaseResponse<AdInfoList>>() {
			}.getType();
			BaseResponse<AdInfoList> pr = AppHelper.gson.fromJson(json, type);

			msgObj.obj = pr.res;
			msgObj.sendToTarget();
		}

	}

	@Override
	protected void setReqestUrl(String token) {
		reqUrl = ApiUrl.baseUrl + "/rest_ad/adlist";
	}

}
