/*
 * One order the teacher can pick for an invitation: parent, student grade and school, status,
 * remaining time, lesson progress, avatar and amounts.
 */
package com.garnerel.teacher.index.pojo;

import com.google.gson.annotations.Expose;

/**
 * 老师端主页-选择邀请接单订单列表
 */
public class InviteLists {
	
	
	@Expose
	public String order_id;	//订单编号 ;
	@Expose
	public String parent_id;	//家长ID;
	@Expose
	public String parent_name;	//家长姓名;
	@Expose
	public String student_grade;	//年级;
	@Expose
	public String student_school;	//学校;
	@Expose
	public String order_status;	//订单状态;
	@Expose
	public String left_time;	//订单剩余时间;
	/**
	 * The lesson counts (total_time, complete_time, wait_confirm) are strings, so they must be
	 * parsed before any arithmetic.
	 */
	@Expose
	public String total_time;	//课时总数;
	@Expose
	public String complete_time;	//已完成课时;
	@Expose
	public String avatar;	//孩子头像;
	@Expose
	public String sex;	//性别;
	@Expose
	public String wait_confirm;	//待确认课时;
	@Expose
	public String finish_time;
	@Expose
	public String amount;
	@Expose
	public String price;

}
