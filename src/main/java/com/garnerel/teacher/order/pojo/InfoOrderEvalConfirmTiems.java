/*
 * Carries the parent's remark and overall score for one lesson, both strings, linked by confirm_id
 * and order_id.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

public class InfoOrderEvalConfirmTiems {
	// 确认id
	@Expose
	public String confirm_id;
	// 订单id
	@Expose
	public String order_id;
	// 评价内容
	@Expose
	public String remarkeval;
	// 家长对本课时综合评分
	@Expose
	public String colligation;
}
