package com.garnerel.common.ordercancel.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.ordercancel.pojo.Result;

import java.lang.reflect.Type;

/**
 * 删除订单
 */
public class OrderDeleteTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message m, String srcText,JsonElement jsonElement, String errorText) {
		// A non-empty errorText counts as an error and is sent with what=500 and the text as
		// obj. Otherwise srcText is parsed and only res is sent.
		if(!AppHelper.isEmpty(errorText)){
			m.what = 500;
			m.obj = errorText;
			m.sendToTarget();
		}else{
			Type type = new TypeToken<BaseResponse<Result>>(){}.getType();
			BaseResponse<Result> result = AppHelper.gson.fromJson(srcText, type);
			m.obj = result.res;
			m.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String baseUrl) {
		// baseUrl is ignored; the URL is always built from ApiUrl.baseUrl.
		reqUrl = ApiUrl.baseUrl + "/rest_order/delete";
	}

}
