package com.garnerel.teacher.user.pojo;

import com.google.gson.annotations.Expose;

/** 登录 */
public class LoginResult {
	/** 用户ID */
	@Expose
    public String user_id;
    
	/** 请求状态 */
	@Expose
	public boolean result;
}
