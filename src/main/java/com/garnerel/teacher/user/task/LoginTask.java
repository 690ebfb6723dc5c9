/*
 * Handles the sign-in reply. With an error text, it reads the code member of the reply JSON and
 * maps 402, 403 and 316 to the same msg.what values and any other code to 500. Without one, it
 * parses a BaseResponse<LoginResult> and sends its res.
 */
package com.garnerel.teacher.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.user.pojo.LoginResult;

import java.lang.reflect.Type;

//登录
public class LoginTask extends HlsRequestTask {

    @Override
    protected void handleReturnResult(Message msg, String res, JsonElement jsonObjtectGson, String errContent) {
        if (!AppHelper.isEmpty(errContent)) {
            // When errContent is set, jsonObjtectGson must be a JSON object holding code, or
            // getAsJsonObject or getAsString throws.
            JsonObject object = jsonObjtectGson.getAsJsonObject();
            String code = object.get("code").getAsString();
            // Codes are compared as strings, so a JSON number 403 also matches. Code 403 sends
            // what 403 with errContent, while 402 sends what 402 and leaves obj unset.
            if (code.equals("402")) {
                msg.what = 402;
                msg.sendToTarget();
            } else if (code.equals("403")) {
                msg.what = 403;
                msg.obj = errContent;
                msg.sendToTarget();
            } else if (code.equals("316")) {
                msg.what = 316;
                msg.obj = errContent;
                msg.sendToTarget();
            } else {
                msg.what = 500;
                msg.obj = errContent;
                msg.sendToTarget();
            }
        } else {
            Type type = new TypeToken<BaseResponse<LoginResult>>() {
            }.getType();
            BaseResponse<LoginResult> result = AppHelper.gson.fromJson(res, type);
            msg.obj = result.res;
            msg.sendToTarget();
        }
    }

    @Override
    protected void setReqestUrl(String url) {
        reqUrl = CommonBase.baseUrl + "/rest_member/signin";
    }
}
