package com.garnerel.teacher.user.pojo;

import com.google.gson.annotations.Expose;

/** 注册 */
public class RegisterResult {
	/** 用户ID */
	@Expose
    public String user_id;
	/** 注册时间 */
	@Expose
	public String user_registered;
}
