/*
 * Holds a parent profile parsed from JSON by Gson, with field names used as keys, plus the related
 * orders that feed the profile's order list.
 */
package com.garnerel.teacher.seek.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Parent {
	@Expose
	public int parent_id;
	@Expose
	public int sumamount;
	@Expose
	public String name;
	@Expose
	public String pic;
	@Expose
	public String student_grade;
	@Expose
	public String student_school;
	@Expose
	public String xukelv;
	@Expose
	public String yueke_chenggonglv;
	@Expose
	public String distance;
	@Expose
	public String zongkeshishu;
	@Expose
	public String laoshishu;
	@Expose
	public List<RelationOrder> relation_order;
}
