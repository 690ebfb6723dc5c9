/*
 * Handles the reply to a request for a new verification code. An error text is sent as what 500.
 * Otherwise the body is parsed as BaseResponse<GetRandomCodeResult> and its payload is sent to the
 * handler.
 */
package com.garnerel.teacher.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.user.pojo.GetRandomCodeResult;

import java.lang.reflect.Type;

//生成验证码
public class GetRandomCodeTask extends HlsRequestTask {

    private String TAG = "GetRandomCodeTask";

    @Override
    protected void handleReturnResult(Message msg, String res, JsonElement jsonObjtectGson, String errContent) {
        if (!AppHelper.isEmpty(errContent)) {
            msg.what = 500;
            msg.obj = errContent;
            msg.sendToTarget();
        } else {
            Type type = new TypeToken<BaseResponse<GetRandomCodeResult>>() {
            }.getType();
            BaseResponse<GetRandomCodeResult> result = AppHelper.gson.fromJson(res, type);
            // obj becomes the GetRandomCodeResult holding mobile, content and code; msg.what is
            // left untouched on this path.
            msg.obj = result.res;
            msg.sendToTarget();
        }
    }

    @Override
    protected void setReqestUrl(String url) {
        // The url argument is ignored in favour of this fixed path.
        reqUrl = CommonBase.baseUrl + "/rest_message/getrandomcode";
    }
}
