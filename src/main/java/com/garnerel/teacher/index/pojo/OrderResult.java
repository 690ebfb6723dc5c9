package com.garnerel.teacher.index.pojo;

import com.google.gson.annotations.Expose;

/**
 * 老师端主页-订单
 */
public class OrderResult {

	@Expose
	public String order_id;	//订单ID
	@Expose
	public String reservation_id;	//预约ID
	@Expose
	public String parent_id;	//家长ID
	@Expose
	public String parent_name;	//家长名字
	@Expose
	public String parent_pic_add;	//家长图片地址
	@Expose
	public String status;	//状态
	@Expose
	public String left_time;	//订单剩余时间
	/**
	 * Hour counts and left_time are Strings, so they must be parsed before any arithmetic.
	 */
	@Expose
	public String total_time;	//课时总数
	@Expose
	public String complete_time;	//已完成课时
}
