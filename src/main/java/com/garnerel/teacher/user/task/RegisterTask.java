/*
 * Handles the teacher sign-up reply. An error text is sent as what 500. Otherwise the body is
 * parsed as BaseResponse<RegisterResult> and its payload is sent as msg.obj.
 */
package com.garnerel.teacher.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.user.pojo.RegisterResult;

import java.lang.reflect.Type;

//老师注册
public class RegisterTask extends HlsRequestTask {

    @Override
    protected void handleReturnResult(Message msg, String res, JsonElement jsonObjtectGson, String errContent) {
        if (!AppHelper.isEmpty(errContent)) {
            msg.what = 500;
            msg.obj = errContent;
            msg.sendToTarget();
        } else {
            Type type = new TypeToken<BaseResponse<RegisterResult>>() {
            }.getType();
            BaseResponse<RegisterResult> result = AppHelper.gson.fromJson(res, type);
            // The handler gets a RegisterResult with user_id and user_registered, both as strings.
            msg.obj = result.res;
            msg.sendToTarget();
        }
    }

    @Override
    protected void setReqestUrl(String url) {
        // The url argument plays no part.
        reqUrl = CommonBase.baseUrl + "/rest_member/register";
    }
}
