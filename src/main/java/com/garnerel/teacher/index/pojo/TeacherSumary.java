/*
 * Teacher home summary: balance, star count and value, and total reviews as strings, plus
 * in-progress orders as OrderResult and accepted reservations as ReservationResult.
 */
package com.garnerel.teacher.index.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 老师端主页
 */
public class TeacherSumary {

	@Expose
	public String teacher_id;	//老师ID
	@Expose
	public String amount;		//余额
	@Expose
	public String star_num;	//星级数量
	@Expose
	public String star_value;	//星级值
	@Expose
	public String eval_num;	//总评数
	@Expose
	public List<OrderResult> order;		//订单进行时服务
	@Expose
	public List<ReservationResult> reservation;	//预约接受时服务
}
