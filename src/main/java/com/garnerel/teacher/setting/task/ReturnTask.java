/*
 * Signout request used by SettingPresenter. reqUrl points at signout, and the reply becomes a
 * LoginResult in msg.obj, arriving as message 1 on success.
 */
package com.garnerel.teacher.setting.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.user.pojo.LoginResult;

import java.lang.reflect.Type;

public class ReturnTask extends HlsRequestTask {
	
	
	@Override
	protected void setReqestUrl(String language) {
		reqUrl = CommonBase.baseUrl + "/rest_member/signout";
	}

	@Override
	protected void handleReturnResult(Message msg, String returnDataString,
			JsonElement json, String content) {
		if (AppHelper.isEmpty(content)) {
			Type objType = new TypeToken<BaseResponse<LoginResult>>(){}.getType();
			BaseResponse<LoginResult> ret = AppHelper.gson.fromJson(returnDataString, objType);
			msg.obj = ret.res;
			msg.sendToTarget();
		} else {
			// The rewrite to 500 sends a failure into the presenter's default branch, which closes
			// the loading dialog and defers to the base handler.
			msg.what=500;
			msg.obj = content;
			msg.sendToTarget();
		}		
	}

}
