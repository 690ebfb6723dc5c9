/*
 * Lists a teacher's orders; count is delivered separately from the order list.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MyOrder {
	// 老师id
	@Expose
	public String teacher_id;
	// 订单数量
	@Expose
	public int count;
	// 订单
	@Expose
	public List<Order> order;
}
