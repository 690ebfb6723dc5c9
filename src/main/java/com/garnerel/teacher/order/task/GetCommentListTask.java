/*
 * Fetches a teacher's evaluation list and delivers it through the caller's message.
 */
package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.order.pojo.EvaluationList;

import java.lang.reflect.Type;

/**
 * 获取老师的评论列表信息
 */
public class GetCommentListTask extends HlsRequestTask {
	/**
	 * Failure codes go out as what 500. On success, resValue is parsed into
	 * BaseResponse<EvaluationList> and res becomes obj, with what left as the caller set it.
	 */
	@Override 
	protected void handleReturnResult(Message msg, String resValue,			JsonElement error, String code) {
		if( ! AppHelper.isEmpty( code) ){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}else{
			Type type = new TypeToken<BaseResponse<EvaluationList>>(){}.getType();
			BaseResponse<EvaluationList> baseResponse = AppHelper.gson.fromJson(resValue, type);
			msg.obj = baseResponse.res;
			msg.sendToTarget();
		}
	}

	/**
	 * lastUrl is ignored; the path is fixed.
	 */
	@Override
	protected void setReqestUrl(String lastUrl) {
		reqUrl = CommonBase.baseUrl +"/rest_teacher/getteacherevallist";
	}

}
