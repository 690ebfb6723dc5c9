/*
 * Handles the reply to a verification-code check. An error text goes to the handler as what 401
 * rather than the 500 the sibling tasks use. Otherwise the JSON is parsed into
 * BaseResponse<CheckRandomCodeResult> and its payload is sent.
 */
package com.garnerel.teacher.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.user.pojo.CheckRandomCodeResult;

import java.lang.reflect.Type;

//校验验证码
public class CheckRandomCodeTask extends HlsRequestTask {

    @Override
    protected void handleReturnResult(Message msg, String res, JsonElement jsonObjtectGson, String errContent) {
        if (!AppHelper.isEmpty(errContent)) {
            msg.what = 401;
            msg.obj = errContent;
            msg.sendToTarget();
        } else {
            Type type = new TypeToken<BaseResponse<CheckRandomCodeResult>>() {
            }.getType();
            BaseResponse<CheckRandomCodeResult> result = AppHelper.gson.fromJson(res, type);
            // On success only obj is set, to the inner result rather than the wrapper, and
            // msg.what is left as it came in.
            msg.obj = result.res;
            msg.sendToTarget();
        }
    }

    @Override
    protected void setReqestUrl(String url) {
        // The url argument is ignored, and the path is appended to CommonBase.baseUrl.
        reqUrl = CommonBase.baseUrl + "/rest_message/verifyrandomcode";
    }
}
