/*
 * Fetches the stored mobile number from getmobile and delivers it as a MobileResult in msg.obj, or
 * the failure content under what 500.
 */
package com.garnerel.teacher.setting.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.setting.pojo.MobileResult;

import java.lang.reflect.Type;

public class GetPhoneTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msg, String returnDataString,
			JsonElement json, String content) {
		if (AppHelper.isEmpty(content)) {
			// The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
			// fills BaseResponse's res as a MobileResult rather than a map.
			Type objType = new TypeToken<BaseResponse<MobileResult>>(){}.getType();
			BaseResponse<MobileResult> ret = AppHelper.gson.fromJson(returnDataString, objType);
			msg.obj = ret.res;
			msg.sendToTarget();
		} else {
			msg.what=500;
			msg.obj = content;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String language) {
		reqUrl = CommonBase.baseUrl + "/rest_member/getmobile";
	}

}
