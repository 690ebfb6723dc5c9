/*
 * Calls the same teacherdirect path as OrderRemindTask, but also reports success. A non-empty code
 * is posted as what 500. Otherwise the res of a BaseResponse of Result parsed from resValue is
 * posted.
 */
package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.teacher.common.CommonBase;

import java.lang.reflect.Type;

/**
 * Subclasses HlsRequestTask by overriding only the URL setter and the result handler.
 */
public class OrderTeacherdirectTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String str) {
		reqUrl = CommonBase.baseUrl + "/rest_order/teacherdirect";
	}

	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		// A non-empty code means failure: what 500 with code.
		if (!AppHelper.isEmpty(code)) {
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		} else {
			Type type = new TypeToken<BaseResponse<Result>>() {
			}.getType();
			BaseResponse<Result> baseres = AppHelper.gson.fromJson(resValue,
					type);
			// On this branch msg.what is left unchanged, unlike the 500 failure branch.
			msg.obj = baseres.res;
			msg.sendToTarget();
		}
	}

}
