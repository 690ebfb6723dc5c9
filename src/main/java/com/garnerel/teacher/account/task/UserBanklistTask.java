/*
 * Retrieves the user's bank-card list from the user bank list endpoint and sends it through the
 * Message. On error it sends the text with what 500; on success it sends the BankCardInfo parsed
 * from the reply's res field.
 */
package com.garnerel.teacher.account.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.account.pojo.BankCardInfo;
import com.garnerel.teacher.common.CommonBase;

import java.lang.reflect.Type;

/**
 * 获取用户银行卡列表
 *
 */
public class UserBanklistTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msg, String json_res,
			JsonElement json, String err_msg) {
		if(!AppHelper.isEmpty(err_msg)){
			msg.what = 500;
			msg.obj =  err_msg;
			msg.sendToTarget();
		}else{
			msg.obj = res;
			// The reply is parsed as a single BankCardInfo inside BaseResponse, so the caller
			// receives that object rather than the raw JSON.
			Type type = new TypeToken<BaseResponse<BankCardInfo>>(){}.getType(); 
			BaseResponse<BankCardInfo> info = AppHelper.gson.fromJson(json_res, type); 
			msg.obj = info.res;
				msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String url) {
		reqUrl = CommonBase.baseUrl + "/rest_account/userbanklist";
	}

}
