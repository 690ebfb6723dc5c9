package com.garnerel.teacher.index.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.index.pojo.GetProfile;

import java.lang.reflect.Type;

/**
 * 获取个人信息
 * @category 获取个人信息
 */
public class GetProfileTask extends HlsRequestTask{

	@Override
	protected void handleReturnResult(Message msg, String result,
			JsonElement jsonElement, String errorText) {
		// On error the raw JSON must be an object with a code field, or reading it throws. 402 is
		// sent with no obj, 316 carries errorText, and every other code becomes what 500 with
		// errorText.
		if (!AppHelper.isEmpty(errorText)) {
			JsonObject jo = jsonElement.getAsJsonObject();
			String code =  jo.get("code").getAsString();
			if(code.equals("402")) {
				msg.what = 402;
				msg.sendToTarget();
			}else if(code.equals("316")) {
				msg.what = 316;
				msg.obj = errorText;
				msg.sendToTarget();
			} else {
				msg.what = 500;
				msg.obj = errorText;
				msg.sendToTarget();
			}
		} else {
			// Success leaves what unchanged and passes the GetProfile payload as obj.
			Type type = new TypeToken<BaseResponse<GetProfile>>(){}.getType();
			BaseResponse<GetProfile> res = (BaseResponse<GetProfile>)AppHelper.gson.fromJson(result, type);
			msg.obj = res.res;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String request) {
		// 获取个人信息
		this.reqUrl = CommonBase.baseUrl + "/rest_teacher/getprofile";
	}

}
