/*
 * Carries the same String fields as NeedCardResult except interest_status and price, as Gson reads
 * one request-order entry. Numeric-looking values such as distance, min_price and max_price stay
 * text, so callers must parse them before any arithmetic.
 */
package com.garnerel.teacher.needorder.pojo;

import com.google.gson.annotations.Expose;

public class ReqorderList {
	@Expose
	public String distance;
	@Expose
	public String expected_add;
	@Expose
	public String interest_num;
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
