package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.order.pojo.InfoOrder;

import java.lang.reflect.Type;

/**
 * 课时确认列表接口
 */
public class OrderLessionConfirmListTask extends HlsRequestTask{
	@Override
	protected void setReqestUrl(String str) {
    	// The str argument is ignored in favour of this fixed path.
    	reqUrl = CommonBase.baseUrl + "/rest_order/lessionconfirmlist";
	}

	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		// A non-empty code means failure and is posted as what 500.
		if(!AppHelper.isEmpty(code)){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}else{
			// The type argument InfoOrder decides which class Gson fills in for res.
			Type type = new TypeToken<BaseResponse<InfoOrder>>(){}.getType();
			BaseResponse<InfoOrder> baseres = AppHelper.gson.fromJson(resValue,type);
			msg.obj = baseres.res;
			msg.sendToTarget();
		}
	}

}
