/*
 * Sends the check before an order to /rest_order/checkresvbeforeorder and turns the reply into a
 * Message. On success obj holds the parsed res. On error arg1 is -1 and arg2 marks the kind of
 * error.
 */
package com.garnerel.common.ordercheck.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.ordercheck.pojo.ErrorResult;
import com.garnerel.common.ordercheck.pojo.OrderCheckOrder;

import java.lang.reflect.Type;

public class CheckOrderTask extends HlsRequestTask{

	private final String TAG = "CheckOrderTask";
	
	@Override
	protected void handleReturnResult(Message m, String srcText,JsonElement jsonElement, String errorText) {
		// Error kinds are recognised by substrings of the raw text. "329" sets arg2=1 with
		// errorText as obj, and "328" or "330" sets arg2=2 with error.info as obj. Any other
		// error leaves arg2 at 0 and obj unset here.
		if(!AppHelper.isEmpty(errorText)){
			int code = 0;
			// The "329" test runs first. A reply that contains both "329" and "328" counts as 1.
			// Any digits in the raw text can match, e.g. "13295".
			if(srcText.contains("329")){
				Type type = new TypeToken<BaseResponse<OrderCheckOrder>>(){}.getType();
				BaseResponse<OrderCheckOrder> strResult = AppHelper.gson.fromJson(srcText, type);
				if(srcText.contains("329")){
					code = 1;
				}
				m.obj = errorText;
				m.arg2 = code;
			}else if(srcText.contains("328")||srcText.contains("330")){
				// Parsed as ErrorResult only so that error.info can be taken as the message text.
				ErrorResult errorResult = AppHelper.gson.fromJson(srcText, ErrorResult.class);
				if(srcText.contains("328")||srcText.contains("330")){
					code = 2;
				}
				m.obj =errorResult.error.info;
				m.arg2 = code;
			}
			// Set for every error, including ones that are not classified, so handlers can test
			// arg1 alone.
			m.arg1 = -1;
			m.sendToTarget();
		}else{
			// Success leaves arg1 unchanged, so it differs from the -1 used for errors.
			Type type = new TypeToken<BaseResponse<OrderCheckOrder>>(){}.getType();
			BaseResponse<OrderCheckOrder> result = AppHelper.gson.fromJson(srcText, type);
			m.obj = result.res;
			m.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String baseUrl) {
		// Ignores baseUrl and builds the URL from ApiUrl.baseUrl.
		reqUrl = ApiUrl.baseUrl + "/rest_order/checkresvbeforeorder";
	}

}
