/*
 * Gson wrapper holding the demand order page under its result field.
 */
package com.garnerel.teacher.index.pojo;

import com.google.gson.annotations.Expose;

/**
 * 老师端主页-需求单列表
 */
public class IndexNeedOrderResult {
	@Expose
	public IndexNeedOrderList result;
}
