/*
 * Requests a verification code for retrieving account details and turns the reply into a Handler
 * message. A non-empty error text becomes code 500 with the text as payload. Otherwise the JSON
 * body's res field becomes the payload under the caller's own code.
 */
package com.garnerel.teacher.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.user.pojo.RequestVerifyCodeResult;

import java.lang.reflect.Type;

/**
 * 取回信息请求验证码
 *
 */
public class RetrieveRequestVerifyCodeTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msg, String result, JsonElement error, String errorText) {
		if(!AppHelper.isEmpty(errorText)) {
            msg.what = 500;
            msg.obj = errorText;
            msg.sendToTarget();
        } else {
            // TypeToken keeps the generic argument so Gson can build RequestVerifyCodeResult
            // inside res; a plain class literal would lose it.
            Type type = new TypeToken<BaseResponse<RequestVerifyCodeResult>>(){}.getType();
            BaseResponse<RequestVerifyCodeResult> obj = AppHelper.gson.fromJson(result, type);
            msg.obj = obj.res;
            msg.sendToTarget();
        }
	}

	@Override
	protected void setReqestUrl(String requestUrl)
	{
		// The argument is not used; the endpoint is the shared base URL plus this fixed path.
		this.reqUrl = CommonBase.baseUrl + "/rest_message/requestverifycode";
	}

}
