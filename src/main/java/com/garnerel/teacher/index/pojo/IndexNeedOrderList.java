/*
 * One page of demand orders: a count and the reqorder_list rows that the adapter shows.
 */
package com.garnerel.teacher.index.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class IndexNeedOrderList {
	@Expose
	public int count;
	@Expose
	public List<IndexNeedOrder>  reqorder_list;
}
