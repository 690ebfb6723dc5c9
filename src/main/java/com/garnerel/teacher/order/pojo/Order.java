package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

/**
 * Order list row. Prices and times are strings, while left_time and wait_confirm are ints that
 * stay 0 when absent from the response.
 */
public class Order {

	// 预约Id
	@Expose
	public String reservation_id;
	// 订单id
	@Expose
	public String order_id;
	// 家长id
	@Expose
	public String parent_id;
	// 家长名称
	@Expose
	public String parent_name;
	// 年级
	@Expose
	public String student_grade;
	// 预约时间
	@Expose
	public String reservation_time;
	// 上课地址
	@Expose
	public String reservation_add;
	// 家长的头像地址
	@Expose
	public String parent_pic_add;
	// 家长电话
	@Expose
	public String parent_mobile;
	// 学生学校
	@Expose
	public String student_school;
	// 订单状态
	@Expose
	public String status;
	// 完成时间
	@Expose
	public String complete_time;
	// 总时长
	@Expose
	public String total_time;
	// 订单总额
	@Expose
	public String order_price;
	// 每个课时价格
	@Expose
	public String unit_price;
	// 剩余时间
	@Expose
	public int left_time;
	
	//待确认的课时
	@Expose
	public int wait_confirm;
}
