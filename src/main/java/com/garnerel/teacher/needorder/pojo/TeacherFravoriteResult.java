/*
 * Favourite-list payload: count arrives as text, and reqorder_list holds IndexNeedOrder entries.
 */
package com.garnerel.teacher.needorder.pojo;

import com.google.gson.annotations.Expose;
import com.garnerel.teacher.index.pojo.IndexNeedOrder;

import java.util.List;

public class TeacherFravoriteResult {
	@Expose
	public String count;
	@Expose
	public List<IndexNeedOrder> reqorder_list;
	
}
