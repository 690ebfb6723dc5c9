/*
 * Asks whether an instant-messaging account must be registered, using the base request task's URL
 * and reply hooks.
 */
package com.garnerel.teacher.index.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

/**
 * 获取信息返回链接是否需要执行环信账号注册
 * @category 需要环信账号
 */
public class NeedIMAccountTask extends HlsRequestTask{

	@Override
	protected void handleReturnResult(Message msg, String result,
			JsonElement jsonElement, String errorText) {
		// Only a non-empty errorText produces a message, with what 500 and the text in obj; a
		// successful reply sends nothing.
		if (!AppHelper.isEmpty(errorText)) {
			msg.what = 500;
			msg.obj = errorText;
			msg.sendToTarget();
		} 
	}

	@Override
	protected void setReqestUrl(String request) {
		// 需要环信账号
		this.reqUrl = CommonBase.baseUrl + "/rest_message/needimaccount";
	}

}
