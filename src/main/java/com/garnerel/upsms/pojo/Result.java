package com.garnerel.upsms.pojo;

import com.google.gson.annotations.Expose;

/** 获取上行短信验证码返回参数 */
public class Result {
	/** 手机号码 */
	@Expose
	public String mobile;
	/** 短信内容 */
	@Expose
	public String content;
	/** 验证码 */
	@Expose
	public String code;
}
