/*
 * Calls needimaccount and reports failures only: a non-empty retCode reaches the handler as what
 * 500 with the code in obj, and success sends no message.
 */
package com.garnerel.teacherhomepage.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;

public class NeedIMAccountTask extends HlsRequestTask {

	@Override
	protected void setReqestUrl(String task) {
		this.reqUrl = ApiUrl.baseUrl + "/rest_message/needimaccount";
	}

	@Override
	protected void handleReturnResult(Message message, String result,
			JsonElement jElement, String retCode) {
		if (!AppHelper.isEmpty(retCode)) {
			message.what = 500;
			message.obj = retCode;
			message.sendToTarget();
		}
	}

}
