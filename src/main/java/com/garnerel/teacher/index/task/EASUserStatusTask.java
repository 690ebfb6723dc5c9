/*
 * Asks the instant-messaging service's REST API for one user's online status with a single GET.
 * execute builds a bearer-authorized request from the param's token and username. The callback
 * then reports the outcome in arg1 of the caller's message: 400 on failure, 200 on success.
 */
package com.garnerel.teacher.index.task;

import android.os.Message;
import android.util.Log;

import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseTask;
import com.garnerel.teacher.index.pojo.EASUserStatusParam;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 环信用户在线状态
 * @category 环信用户在线状态一次性请求Task
 */
public class EASUserStatusTask extends BaseTask<EASUserStatusParam> {

	private final String TAG = "EASUserStatusTask";
	
	@Override
	public void execute(final Message message, EASUserStatusParam obj) {
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		params.addHeader("Authorization", "Bearer " + obj.token);
		// username is appended as it is, with no encoding, so it must already be valid inside a
		// URL path.
		String url = "https://a1.easemob.com/YOUR_ORG_NAME/YOUR_APP_NAME/users/" + obj.username + "/status";
		// The call is asynchronous, so execute returns before either callback runs. The response
		// body is only logged, and the handler learns just the arg1 code, not the status itself.
		AppHelper.httpUtils.send(HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				message.arg1 = 400;
				message.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("easemob info:", responseInfo.result);
				message.arg1 = 200;
				message.sendToTarget();
			}
			
		});
	}
}
