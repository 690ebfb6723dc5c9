/*
 * A single callback that receives the raw response, its error element and the combined error text.
 */
package com.garnerel.common;

import com.google.gson.JsonElement;

/** 接口返回值处理后的回调：原始返回、error 元素、拼接后的错误文字（成功时为空） */
public interface ResponseInfoHandlerListener {

	void responseHandlerRes(String response, JsonElement error, String errorText);
}
