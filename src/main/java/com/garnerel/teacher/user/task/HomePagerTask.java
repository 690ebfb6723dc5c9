/*
 * Handles the reply that fills the teacher home page. An error text is sent as what 500. Otherwise
 * the body is parsed as BaseResponse<TeacherHomePage>, and its payload goes to the handler.
 */
package com.garnerel.teacher.user.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;
import com.garnerel.teacher.user.pojo.TeacherHomePage;

import java.lang.reflect.Type;

//进入老师首页activity
public class HomePagerTask extends HlsRequestTask {

    @Override
    protected void handleReturnResult(Message msg, String res, JsonElement jsonObjtectGson, String errContent) {

        if (!AppHelper.isEmpty(errContent)) {
            msg.what = 500;
            msg.obj = errContent;
            msg.sendToTarget();
        } else {
            Type type = new TypeToken<BaseResponse<TeacherHomePage>>() {
            }.getType();
            BaseResponse<TeacherHomePage> result = AppHelper.gson.fromJson(res, type);
            // The handler receives the TeacherHomePage wrapper and reaches the profile through its
            // teacher field.
            msg.obj = result.res;
            msg.sendToTarget();
        }
    }

    @Override
    protected void setReqestUrl(String url) {
        // Fixed path on CommonBase.baseUrl; the argument is not used.
        reqUrl = CommonBase.baseUrl + "/rest_teacher/getteacher";
    }
}
