/*
 * Gson target that reaches error.info. The code field has no mapping here, so it is ignored.
 */
package com.garnerel.common.ordercheck.pojo;

import com.google.gson.annotations.Expose;

/**
 * 下单前检查的错误返回：{"error":{"code":..,"info":{..}}}，info 为已有订单的说明。
 */
public class ErrorResult {
	@Expose
	public ErrorDetail error;

	public static class ErrorDetail {
		@Expose
		public ErrorInfo info;
	}
}
