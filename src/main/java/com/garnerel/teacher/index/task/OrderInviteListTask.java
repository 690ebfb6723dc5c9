/*
 * Fetches the offline-invite list. setReqestUrl points reqUrl at the invite-list endpoint, and
 * handleReturnResult turns the reply into a handler message: what 500 with errorText on error, or
 * the parsed Invite in obj on success.
 */
package com.garnerel.teacher.index.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.index.pojo.Invite;

import java.lang.reflect.Type;

/**
 * 获取线下约列表
 * @category 获取线下约列表
 */
public class OrderInviteListTask extends HlsRequestTask{
	
	@Override
	protected void handleReturnResult(Message msg, String result, JsonElement jsonElement, String errorText) {
		/**
		 * 异常返回
		 */
		if (!AppHelper.isEmpty(errorText)) {
			msg.what = 500;
			msg.obj = errorText;
			msg.sendToTarget();
		} else {
			// Gson parses the raw result string, not jsonElement, into BaseResponse<Invite>. res
			// is passed on as it is and is null if the reply lacks it; what is left untouched.
			Type type = new TypeToken<BaseResponse<Invite>>(){}.getType();
			BaseResponse<Invite> res = (BaseResponse<Invite>)AppHelper.gson.fromJson(result, type);
			msg.obj = res.res;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String request) {
		// 获取线下约列表
		this.reqUrl = CommonBase.baseUrl + "/rest_order/invitelist";
	}

}
