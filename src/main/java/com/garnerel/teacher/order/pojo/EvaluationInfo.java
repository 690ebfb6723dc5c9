/*
 * Holds one evaluation read from JSON, with every value kept as a string, including star and
 * evaluate, so numeric use must parse them.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

public class EvaluationInfo {
	// 学生名字
	@Expose
	public String studentname;
	// 年级
	@Expose
	public String studentgrade;
	// 评价人头像
	@Expose
	public String pic;
	// 评价等级 
	@Expose
	public String evaluate;
	// 星级
	@Expose
	public String star;
	// 评价时间
	@Expose
	public String evaldate;
	// 评论
	@Expose
	public String evaltext;	
}
