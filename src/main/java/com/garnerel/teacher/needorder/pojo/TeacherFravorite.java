/*
 * Gson wrapper whose result field holds the favourite list's count and orders.
 */
package com.garnerel.teacher.needorder.pojo;

import com.google.gson.annotations.Expose;

/***
 * 调用接口teacherfavoritelist返回的数据实体
 */
public class TeacherFravorite {
	
	@Expose
	public TeacherFravoriteResult result;
	
}
