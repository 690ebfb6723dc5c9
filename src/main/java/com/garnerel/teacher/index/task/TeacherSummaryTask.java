/*
 * Fetches the teacher's summary data in one request and delivers it to a handler. setReqestUrl
 * sets the endpoint and handleReturnResult parses the reply. what 500 marks an error; on success
 * obj holds a TeacherSumary.
 */
package com.garnerel.teacher.index.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.index.pojo.TeacherSumary;

import java.lang.reflect.Type;

/**
 * 老师信息汇总信息Task
 * @category 老师信息汇总信息Task
 */
public class TeacherSummaryTask extends HlsRequestTask{

	@Override
	protected void handleReturnResult(Message msg, String result,
			JsonElement jsonElement, String errorText) {
		// Error replies send what 500 with errorText in obj and skip parsing.
		if (!AppHelper.isEmpty(errorText)) {
			msg.what = 500;
			msg.obj = errorText;
			msg.sendToTarget();
		} else {
			// The TypeToken keeps the full generic type, so Gson builds a
			// BaseResponse<TeacherSumary>. Only obj changes on this path, so what keeps its
			// earlier value.
			Type type = new TypeToken<BaseResponse<TeacherSumary>>(){}.getType();
			BaseResponse<TeacherSumary> res = (BaseResponse<TeacherSumary>)AppHelper.gson.fromJson(result, type);
			msg.obj = res.res;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String request) {
		// 老师信息一次性信息获取
		this.reqUrl = CommonBase.baseUrl + "/rest_teacherbizs/list";
	}

}
