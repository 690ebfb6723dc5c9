package com.garnerel.common;

import com.google.gson.annotations.Expose;

/** 接口返回的 res 部分 */
public class BaseResponse<T> {
	@Expose
	public T res;
}
