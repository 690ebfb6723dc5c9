package com.garnerel.upsms.pojo;

import com.google.gson.annotations.Expose;

/** 校验上行短信验证码返回参数 */
public class VerificationResult {
	/** 结果，true:成功;false:失败 */
	@Expose
	public boolean result;
}
