/*
 * Fetches the teacher registration agreement and forwards it unparsed to the handler.
 */
package com.garnerel.teacher.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

//注册时用户协议
public class ProtocalTask extends HlsRequestTask {

    @Override
    protected void handleReturnResult(Message msg, String response, JsonElement jsonObjtectGson, String errContent) {
        // Sends the inherited res field, not the response parameter, and does not check
        // errContent.
        msg.obj = res;
        msg.sendToTarget();
    }

    @Override
    protected void setReqestUrl(String url) {
        reqUrl = CommonBase.baseUrl + "/rest_member/reviewcontract_teacher";
    }
}
