/*
 * Holds one request order's details as Gson reads them: student, parent, subject, level, distance,
 * remark, status and price data, each kept as a String. It differs from ReqorderList by also
 * carrying interest_status and price, and is reached through GetteacherReqorder.result.
 */
package com.garnerel.teacher.needorder.pojo;

import com.google.gson.annotations.Expose;

public class NeedCardResult {
	@Expose
	public String distance;
	@Expose
	public String expected_add;
	@Expose
	public String interest_num;
	@Expose
	public String interest_status;
	@Expose
	public String level_class_value;
	@Expose
	public String level_school_value;
	@Expose
	public String max_price;
	@Expose
	public String min_price;
	@Expose
	public String parent_id;
	@Expose
	public String parent_pic;
	@Expose
	public String price;
	@Expose
	public String remark;
	@Expose
	public String req_subject;
	@Expose
	public String reqorder_id;
	@Expose
	public String status;
	@Expose
	public String student_gender;
	@Expose
	public String student_grade;
	@Expose
	public String student_name;
	@Expose
	public String student_school;
	
}
