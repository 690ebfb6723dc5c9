/*
 * Turns the getteacherreqorder reply into a Handler message. A non-empty errMessage is posted as
 * msg.obj with what set to 500; otherwise the JSON is parsed as BaseResponse<GetteacherReqorder>
 * and only its res part is posted, with what left as the caller obtained it.
 */
package com.garnerel.teacher.needorder.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.needorder.pojo.GetteacherReqorder;

import java.lang.reflect.Type;

public class ReqOrderGetTeacherReqOrderTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msg, String json, JsonElement el,
			String errMessage) {
		if (!AppHelper.isEmpty(errMessage)) {
			msg.what = 500;
			msg.obj = errMessage;
			msg.sendToTarget();
		} else {
			Type baseType = new TypeToken<BaseResponse<GetteacherReqorder>>(){}.getType();
			BaseResponse<GetteacherReqorder> base = AppHelper.gson.fromJson(json, baseType);
			msg.obj = base.res;
			msg.sendToTarget();
		}
	}

	/**
	 * The baseUrl argument is ignored; the address is always built from CommonBase.baseUrl.
	 */
	@Override
	protected void setReqestUrl(String baseUrl) {
		this.reqUrl = CommonBase.baseUrl + "/rest_reqorder/getteacherreqorder";
	}

}
