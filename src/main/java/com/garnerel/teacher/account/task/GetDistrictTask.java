/*
 * Requests district data from the district parameter endpoint and passes it on without parsing. On
 * error the text goes out with what 500; otherwise msg.obj is the inherited res value.
 */
package com.garnerel.teacher.account.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

/**
 *  获取地区
 *
 */
public class GetDistrictTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msg, String json_res,
			JsonElement json, String err_msg) {
		if(!AppHelper.isEmpty(err_msg)){
			msg.what = 500;
			msg.obj =  err_msg;
			msg.sendToTarget();
		}else{
			// No JSON is decoded here, so the receiver must interpret res itself.
			msg.obj = res;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String url) {
		reqUrl = CommonBase.baseUrl + "/rest_bizparameter/getdistrict";
	}

}
