package com.garnerel.emob.pojo;

import com.google.gson.annotations.Expose;

/** 聊天对象的基本信息：名字与头像 */
public class UserBaseInfo {
	/** 显示的名字 */
	@Expose
	public String user_name;
	/** 头像地址 */
	@Expose
	public String user_pic;
}
