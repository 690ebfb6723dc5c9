/*
 * Delivers the favourite-list reply through the caller's Handler message. MyInterestActivity
 * obtains that message with what 1, so a parsed BaseResponse<TeacherFravorite> res reaches its
 * list case, while a non-empty errMessage replaces what with 500 and falls to that handler's
 * default branch.
 */
package com.garnerel.teacher.needorder.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.needorder.pojo.TeacherFravorite;

import java.lang.reflect.Type;

/***
 * 接口地址:/rest_reqorder/teacherfavoritelist
 */
public class TeacherfavoriteListTask extends HlsRequestTask{

	@Override
	protected void handleReturnResult(Message msg, String json, JsonElement el,
			String errMessage) {
		if (!AppHelper.isEmpty(errMessage)) {
			msg.what = 500;
			msg.obj = errMessage;
			msg.sendToTarget();
		} else {
			Type baseType = new TypeToken<BaseResponse<TeacherFravorite>>() {}.getType();
			BaseResponse<TeacherFravorite> base = AppHelper.gson.fromJson(json, baseType);
			msg.obj = base.res;
			msg.sendToTarget();
		}
	}

	/**
	 * Ignores baseUrl and always targets CommonBase.baseUrl plus the list path.
	 */
	@Override
	protected void setReqestUrl(String baseUrl) {
		this.reqUrl = CommonBase.baseUrl + "/rest_reqorder/teacherfavoritelist";
	}

}
