/*
 * One reservation from a parent, with student, address, level and timing details, all kept as the
 * strings the JSON delivers.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Reservation implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible class edits
	 * instead of relying on a computed id.
	 */
	private static final long serialVersionUID = 1L;
	// 预约id
	@Expose
	public String reservation_id;
	// 家长id
	@Expose
	public String parent_id;
	// 家长头像地址
	@Expose
	public String parent_pic_add;
	// 家长名称
	@Expose
	public String parent_name;
	// 年级
	@Expose
	public String student_grate;
	// 学校
	@Expose
	public String student_school;
	/**
	 * The date and the start and end times are separate strings and are never combined or checked
	 * here.
	 */
	@Expose
	public String	 reservation_date;
	// 上课地址
	@Expose
	public String reservation_add;
	// 状态
	@Expose
	public String status;
	// 水平
	@Expose
	public String level_school_value;
	// 成绩
	@Expose
	public String level_class_value;
	// 课时长
	@Expose
	public String total_time;
	// 备注
	@Expose
	public String remark;
	// 上课开始时间
	@Expose
	public String reservation_starttime;
	// 上课结束时间
	@Expose
	public String reservation_endtime;
	// 上课时长
	@Expose
	public String reservation_time;

}
