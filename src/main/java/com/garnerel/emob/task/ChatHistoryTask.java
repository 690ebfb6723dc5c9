/*
 * Requests the names and head images for the chat list. setReqestUrl ignores its argument and
 * always uses ApiUrl.baseUrl plus /rest_message/friendlist. handleReturnResult always sends msg
 * back: on error with what 500 and the error text, otherwise with the parsed UserBaseInfoList in
 * obj and what left as the caller set it.
 */
package com.garnerel.emob.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.emob.pojo.UserBaseInfoList;

import java.lang.reflect.Type;

/**
 * 获取聊天名单（自己和各会话对方）的名字与头像
 */
public class ChatHistoryTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String url) {
		reqUrl = ApiUrl.baseUrl + "/rest_message/friendlist";
	}

	@Override
	protected void handleReturnResult(Message msg, String json_res,
			JsonElement json, String err_msg) {
		// Non-empty err_msg means failure: what becomes 500 and obj carries the error text.
		if (!AppHelper.isEmpty(err_msg)) {
			msg.what = 500;
			msg.obj = err_msg;
			msg.sendToTarget();
		} else {
			Type type = new TypeToken<BaseResponse<UserBaseInfoList>>() {
			}.getType();
			// The TypeToken keeps the generic argument, so Gson builds a UserBaseInfoList for res.
			BaseResponse<UserBaseInfoList> info = AppHelper.gson.fromJson(json_res, type);
			msg.obj = info.res;
			msg.sendToTarget();
		}
	}
}
