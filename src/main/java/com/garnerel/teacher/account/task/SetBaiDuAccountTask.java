/*
 * Calls the message service's setbaiduaccount endpoint. On failure the error text is sent to the
 * handler with what 500; on success msg.obj is set to the inherited res.
 */
package com.garnerel.teacher.account.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

public class SetBaiDuAccountTask extends HlsRequestTask {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.garnerel.common.HlsRequestTask#handleReturnResult(android.os.Message,
	 * java.lang.String, com.google.gson.JsonElement, java.lang.String)
	 */
	@Override
	protected void handleReturnResult(Message msg, String json_res,
			JsonElement json, String err_msg) {
		if (!AppHelper.isEmpty(err_msg)) {
			msg.what = 500;
			msg.obj = err_msg;
			msg.sendToTarget();
		} else {
			msg.obj = res;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garnerel.common.HlsRequestTask#setReqestUrl(java.lang.String)
	 */
	@Override
	protected void setReqestUrl(String url) {
		// The url argument is not read; the address is the shared base URL plus this fixed path.
		reqUrl = CommonBase.baseUrl + "/rest_message/setbaiduaccount";
	}

}
