/*
 * One entry of a parent's relation_order list; status is matched against order_state ids, and
 * left_time is numeric.
 */
package com.garnerel.teacher.seek.pojo;

import com.google.gson.annotations.Expose;

public class RelationOrder {

	@Expose
	public int parent_id;
	@Expose
	public String parent_pic_add;
	@Expose
	public String parent_name;
	@Expose
	public String order_id;
	@Expose
	public String reservation_id;
	@Expose
	public String status;
	@Expose
	public int left_time;
	@Expose
	public String total_time;
	@Expose
	public String complete_time;
	
}
