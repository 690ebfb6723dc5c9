/*
 * Gson maps friend_list into UserBaseInfo entries in response order.
 */
package com.garnerel.emob.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

/** 聊天名单接口返回：按请求的 friend_list 顺序，第一个是自己 */
public class UserBaseInfoList {
	@Expose
	public List<UserBaseInfo> friend_list;
}
