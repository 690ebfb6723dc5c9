/*
 * Handles the reply after a password reset is submitted. An error text is sent as what 500.
 * Otherwise the body is parsed as BaseResponse<RetrieveFinishResult> and its payload is sent.
 */
package com.garnerel.teacher.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.user.pojo.RetrieveFinishResult;

import java.lang.reflect.Type;

//密码重置后提交
public class RetrieveFinishTask extends HlsRequestTask {

    @Override
    protected void handleReturnResult(Message msg, String res, JsonElement jsonObjtectGson, String errContent) {
        if (!AppHelper.isEmpty(errContent)) {
            msg.what = 500;
            msg.obj = errContent;
            msg.sendToTarget();
        } else {
            Type type = new TypeToken<BaseResponse<RetrieveFinishResult>>() {
            }.getType();
            // RegisterFinishTask calls the same path but reads its reply as LoginResult; here only
            // the result flag is mapped.
            BaseResponse<RetrieveFinishResult> result = AppHelper.gson.fromJson(res, type);
            msg.obj = result.res;
            msg.sendToTarget();
        }
    }

    @Override
    protected void setReqestUrl(String url) {
        // Fixed path; the url argument is ignored.
        reqUrl = CommonBase.baseUrl + "/rest_member/initpassword";
    }
}
