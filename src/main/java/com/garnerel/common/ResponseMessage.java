/*
 * Gson target for the error field. JsonElement accepts any JSON shape.
 */
package com.garnerel.common;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

/** 接口返回的 error 部分：数组、对象或缺失 */
public class ResponseMessage {
	@Expose
	public JsonElement error;
}
