/*
 * Submits a cash withdrawal to the account withdraw endpoint and reports back through the Message.
 * Unlike the other tasks here, an error is flagged with arg2 = 1 while what stays unchanged. On
 * success it sends the Result from the order-cancel package, parsed out of the reply's res field.
 */
package com.garnerel.teacher.account.task;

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
 * 提现
 *
 */
public class WithdrawCashTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msg, String json_res,
			JsonElement json, String err_msg) {
		if(!AppHelper.isEmpty(err_msg)){
			// Receivers must check arg2, not what, to tell this error from a success.
			msg.obj =  err_msg;
			msg.arg2 = 1;
			msg.sendToTarget();
		}else{
			msg.obj = res;
			Type type = new TypeToken<BaseResponse<Result>>(){}.getType(); 
			BaseResponse<Result> info = AppHelper.gson.fromJson(json_res, type); 
				msg.obj = info.res;
				msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String url) {
		reqUrl = CommonBase.baseUrl + "/rest_account/withdraw";
	}

}
