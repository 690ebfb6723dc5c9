package com.garnerel.teacher.user.pojo;

import com.google.gson.annotations.Expose;

/** 校验验证码返回参数 */
public class CheckRandomCodeResult {
	/** 结果，true:成功;false:失败 */
	@Expose
    public boolean result;
}
