/*
 * Fetches the user's account information from the account user endpoint and delivers it through
 * the Message. On error the text goes out with what 500; on success the AccountInfo parsed from
 * the reply's res field is sent.
 */
package com.garnerel.teacher.account.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.account.pojo.AccountInfo;
import com.garnerel.teacher.common.CommonBase;

import java.lang.reflect.Type;

/**
 * 获取账户信息
 */
public class GetAccountInfoTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msg, String json_res,
			JsonElement json, String err_msg) {
		if(!AppHelper.isEmpty(err_msg)){
			msg.what = 500;
			msg.obj =  err_msg;
			msg.sendToTarget();
		}else{
			// The success branch sends once, after parsing; if Gson cannot parse json_res it
			// throws before the Message is sent.
			Type type = new TypeToken<BaseResponse<AccountInfo>>(){}.getType(); 
			BaseResponse<AccountInfo> info = AppHelper.gson.fromJson(json_res, type); 
			msg.obj = info.res;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String url) {
		reqUrl = CommonBase.baseUrl + "/rest_account/user";
	}

}
