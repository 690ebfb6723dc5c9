/*
 * Full detail of one order, holding parent, student, teacher and pricing fields plus the lessons
 * in need_confirm_times. student_grade, discount, left_time and amount are int fields, so JSON
 * must supply whole numbers there, while price and total_time stay strings.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class InfoOrderResult implements Serializable {
	// 家长ID 
	@Expose
	public String parent_id;
	// 家长头像地址
	@Expose
	public String parent_pic_add;
	// 预约id
	@Expose
	public String reservation_id;
	// 家长电话 
	@Expose
	public String parent_phone;
	@Expose
	public String parent_name;
	// 订单状态
	@Expose
	public String status;
	// 年级
	@Expose
	public int student_grade;
	// 完成时间
	@Expose
	public String complete_time;
	// 总时长
	@Expose
	public String total_time;
	// 目标
	@Expose
	public String target;
	// 科目ID
	@Expose
	public String teacher_subject;
	// 学生姓名
	@Expose
	public String student_name;
	// 订单id
	@Expose
	public String order_id;
	// 老师头像地址
	@Expose
	public String teacher_pic_add;
	// 老师级别星级
	@Expose
	public String teacher_star_num;
	// 学生水平
	@Expose
	public String level_school_value;
	// 学生成绩
	@Expose
	public String level_class_value;
	// 老师id
	@Expose
	public String teacher_id;
	// 折扣
	@Expose
	public int discount;
	// 剩余时间
	@Expose
	public int left_time;
	// 价格
	@Expose
	public String price;
	//金额
	@Expose
	public int amount;
	// 学生学校
	@Expose
	public String student_school;
	// 老师姓名
	@Expose
	public String teacher_name;
	/**
	 * Lessons of the same type that PingJiaAdapter renders. That type is Serializable like this
	 * class, so the order and its lessons can be serialized together.
	 */
	@Expose
	public List<InfoOrderNeedConfirmTimes> need_confirm_times;


}
