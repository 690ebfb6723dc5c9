/*
 * Loads the list of requests from invited teachers and hands it to a handler. The base task uses
 * setReqestUrl for the endpoint, then handleReturnResult reports errors as what 500. On success it
 * unwraps the reply twice and passes only the inner result field in obj.
 */
package com.garnerel.teacher.index.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.index.pojo.IndexNeedOrderResult;

import java.lang.reflect.Type;

/**
 * 受邀老师请求列表Task
 * @category 受邀老师请求列表Task
 */
public class ReqOrderTeacherVisitListTask extends HlsRequestTask{

	@Override
	protected void handleReturnResult(Message msg, String result,
			JsonElement jsonElement, String errorText) {
		if (!AppHelper.isEmpty(errorText)) {
			msg.what = 500;
			msg.obj = errorText;
			msg.sendToTarget();
		} else {
			Type type = new TypeToken<BaseResponse<IndexNeedOrderResult>>(){}.getType();
			BaseResponse<IndexNeedOrderResult> ret = (BaseResponse<IndexNeedOrderResult>)AppHelper.gson.fromJson(result, type);
			// This unwraps one level deeper than the sibling tasks. If the reply has no res,
			// reading result throws a NullPointerException before any message is sent.
			IndexNeedOrderResult indexNeedOrderResult = ret.res;
			msg.obj = indexNeedOrderResult.result;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String request) {
		// 邀老师加载列表
		this.reqUrl = CommonBase.baseUrl + "/rest_reqorder/teachervisitlist";
	}

}
