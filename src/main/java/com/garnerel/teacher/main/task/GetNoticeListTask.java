/*
 * Requests the notice list from the server and hands the result to the caller's Message.
 * setReqestUrl ignores its argument and fixes the endpoint under CommonBase.baseUrl.
 * handleReturnResult sends either the error string with what = 500, or the NoticeList taken from
 * the response's res field with what left as the caller set it.
 */
package com.garnerel.teacher.main.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.main.pojo.NoticeList;

import java.lang.reflect.Type;

public class GetNoticeListTask extends HlsRequestTask{

	@Override
	protected void setReqestUrl(String JsonString) {
		reqUrl = CommonBase.baseUrl + "/rest_message/messagelist";
	}
	
	@Override
	protected void handleReturnResult(Message msg, String rawString, JsonElement jsonElement, String checkedErr) {
		if (!AppHelper.isEmpty(checkedErr)) {
			msg.what = 500;
			msg.obj = checkedErr;
			msg.sendToTarget();
		} else {
			//返回实体
			Type t = new TypeToken<BaseResponse<NoticeList>>(){}.getType();
			msg.obj = ((BaseResponse<NoticeList>) AppHelper.gson.fromJson(rawString, t)).res;
			msg.sendToTarget();
		}
	}

}
