package com.garnerel.common.ordercheck.pojo;

import com.google.gson.annotations.Expose;

/**
 * 已有订单的提示：标题、内容、订单状态与订单编号。
 */
public class ErrorInfo {
	// 提示标题
	@Expose
	public String tip_title;
	// 提示内容
	@Expose
	public String content;
	// 订单状态，12 为上课中
	@Expose
	public int status;
	// 订单编号
	@Expose
	public String cource_id;
}
