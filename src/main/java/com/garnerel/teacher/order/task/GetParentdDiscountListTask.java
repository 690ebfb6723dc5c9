/*
 * Requests a parent's discount list; only failures are reported.
 */
package com.garnerel.teacher.order.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

/**
 * 获取（学生家长）优惠列表
 */
public class GetParentdDiscountListTask extends HlsRequestTask {

	/**
	 * A non-empty code is delivered as what 500 with the code as obj. With an empty code, the
	 * message is never sent.
	 */
	@Override
	protected void handleReturnResult(Message msg, String resValue,
			JsonElement error, String code) {
		if( ! AppHelper.isEmpty( code) ){
			msg.what = 500;
			msg.obj = code;
			msg.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String lastUrl) {
		reqUrl = CommonBase.baseUrl +"/rest_parent/getparentdiscountlist";
	}

}
