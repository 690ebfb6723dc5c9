/*
 * Registers a chat-service user by posting the parameter object as a JSON body. Unlike the
 * HlsRequestTask subclasses, it builds and sends the request itself through the shared httpUtils.
 * The callback sets message.what to 400 on transport failure and to 999 when the reply lists no
 * entities, and leaves it unchanged otherwise.
 */
package com.garnerel.teacher.user.task;

import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseTask;
import com.garnerel.teacher.user.pojo.EasemobRegRequestParam;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;

/** 环信用户注册 **/
public class EASChartRegisterTask extends BaseTask<EasemobRegRequestParam> {
	@Override
	public void execute(final Message message, EasemobRegRequestParam reqParam) {
		RequestParams params = new RequestParams();
		// If utf-8 is rejected, the stack trace is printed and the request still goes out without
		// this body.
		try {
			params.setBodyEntity(new StringEntity(AppHelper.gson.toJson(reqParam), "utf-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		AppHelper.httpUtils.send(HttpRequest.HttpMethod.POST, "https://a1.easemob.com/EASEMOB_ORG_NAME/EASEMOB_APP_NAME/users", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				
				message.what = 400;
				message.sendToTarget();
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Expects a JSON object reply holding an entities array. For example, one created
				// user gives size 1 and takes the else branch.
				JsonArray obj = AppHelper.gson.fromJson(responseInfo.result, JsonElement.class)
						.getAsJsonObject().getAsJsonArray("entities"); 
				
				if(obj.isJsonNull() || obj.size()<=0){
					message.what = 999;
					message.sendToTarget();
				}else{
					message.sendToTarget();
				}
			}
		});
	}
}
