/*
 * Handles the reply to a user-location change. An error text is sent with what 500. Otherwise the
 * body is parsed as BaseResponse<LoginResult> and its res is sent as msg.obj.
 */
package com.garnerel.teacher.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.user.pojo.LoginResult;

import java.lang.reflect.Type;

//选择城市
public class ChooseCityTask extends HlsRequestTask {

    @Override
    protected void handleReturnResult(Message msg, String res, JsonElement jsonObjtectGson, String errContent) {
        if (!AppHelper.isEmpty(errContent)) {
            msg.what = 500;
            msg.obj = errContent;
            msg.sendToTarget();
        } else {
            Type type = new TypeToken<BaseResponse<LoginResult>>() {
            }.getType();
            // Reuses LoginResult, so the handler gets a user_id and a result flag for this call as
            // well.
            BaseResponse<LoginResult> result = AppHelper.gson.fromJson(res, type);
            msg.obj = result.res;
            msg.sendToTarget();
        }
    }

    @Override
    protected void setReqestUrl(String url) {
        // Fixed endpoint; the url argument plays no part.
        reqUrl = CommonBase.baseUrl + "/rest_member/change_user_location";
    }
}
