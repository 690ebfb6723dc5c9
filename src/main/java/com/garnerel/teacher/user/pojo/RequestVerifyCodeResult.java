package com.garnerel.teacher.user.pojo;

import com.google.gson.annotations.Expose;

/** 发送验证码返回参数 */
public class RequestVerifyCodeResult {
	/** 请求状态 true 成功 false 失败 */
	@Expose
    public boolean result;
}
