/*
 * Username and password body that Gson turns into JSON for chat-service registration.
 */
package com.garnerel.teacher.user.pojo;

import com.google.gson.annotations.Expose;

public class EasemobRegRequestParam {
	/** 用户ID */
	@Expose
    public String username;
	
	/** 密码 */
	@Expose
    public String password;      
}
