package com.garnerel.teacher.user.pojo;

import com.google.gson.annotations.Expose;

/** 生成验证码返回参数 */
public class GetRandomCodeResult {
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
