/*
 * Flat reservation detail with string fields only. It overlaps Reservation but has no date or
 * start and end times, and it does not implement Serializable.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

public class ReservationResult {
	// 家长ID
	@Expose
	public String parent_id;
	// 预约时长
	@Expose
	public String reservation_time;
	// 家长头像地址
	@Expose
	public String parent_pic_add;
	// 上课地点
	@Expose
	public String reservation_add;
	// 家长名称
	@Expose
	public String parent_name;
	// 状态
	@Expose
	public String status;
	// 年级
	@Expose
	public String student_grade;
	// 校园
	@Expose
	public String student_school;
	//成绩
	@Expose
	public String level_class_value;
	//水平
	@Expose
	public String level_school_value;
	//预约Id
	@Expose
	public String reservation_id;
	// 总时长
	@Expose
	public String total_time;
	// 备注信息
	@Expose
	public String remark;
}
