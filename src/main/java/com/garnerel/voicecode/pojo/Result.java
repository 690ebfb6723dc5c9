package com.garnerel.voicecode.pojo;

import com.google.gson.annotations.Expose;

/** 请求语音验证码返回参数 */
public class Result {
	/** 请求状态 true 成功 false 失败 */
	@Expose
	public boolean result;
}
