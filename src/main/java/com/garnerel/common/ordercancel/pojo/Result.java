package com.garnerel.common.ordercancel.pojo;

import com.google.gson.annotations.Expose;

/**
 * 操作结果：接口返回 res 中的 result，true 为成功。
 */
public class Result {
	@Expose
	public boolean result;
}
