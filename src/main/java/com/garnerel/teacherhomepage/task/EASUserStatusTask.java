/*
 * Asks the messaging service's REST API for one user's status and reports only whether the call
 * succeeded. execute builds a GET with a JSON content type and a bearer token taken from the
 * parameter, then sends it through the shared HttpUtils. The callback writes 200 or 400 into
 * message.arg1 and sends the message to its handler. The response body is only logged.
 */
package com.garnerel.teacherhomepage.task;

import android.os.Message;
import android.util.Log;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.garnerel.common.BaseTask;
import com.garnerel.teacher.index.pojo.EASUserStatusParam;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class EASUserStatusTask extends BaseTask<EASUserStatusParam> {

	private final String TAG = "EASUserStatusTask";
	@Override
	public void execute(final Message message, EASUserStatusParam param) {
		RequestParams mParams = new RequestParams();
		mParams.addHeader("Content-Type", "application/json");
		// param.token and param.username must be set; a null is concatenated as the text "null"
		// instead of failing here.
		mParams.addHeader("Authorization", "Bearer " +  param.token);
		String reqUrl = "https://a1.easemob.com/example-org/example-app/users/" + param.username + "/status";
		StringBuilder sb = new StringBuilder();
		sb.append("http url:").append("https://a1.easemob.com/example-org/example-app/users/")
		.append(param.username).append("/status")
		.append(" token:").append(param.token);
		AppHelper.httpUtils.send(HttpMethod.GET,
				reqUrl, mParams,new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						// The outcome goes in arg1, not what, so the what code set by the caller's
						// obtainMessage still picks the handler branch.
						message.arg1 = 400;
						message.sendToTarget();
						ErrorReporter.logMessage("http error!!!"
								+ exception.getExceptionCode() + "---" + msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The result is logged only; the message carries no body, so handlers
						// learn success and nothing else.
						Log.i("easemob info:",responseInfo.result);
						message.arg1 = 200;
						message.sendToTarget();
					}
				});
	}

}
