/*
 * Base request body in which req carries the call's fields and each instance gets a fresh
 * SystemInfo in reqmeta; getJSONString serializes the object with the shared AppHelper.gson.
 */
package com.garnerel.common;

import com.google.gson.annotations.Expose;
import com.dorlevel.tools.util.AppHelper;

import java.util.Map;

/** 基类实体 */
public class BaseRequestParam {
	@Expose
	public Map<String, Object> req;
	@Expose
	public SystemInfo reqmeta;
	
	public BaseRequestParam() {
		reqmeta = new SystemInfo();
	}
	
	/**
	 * 转JSON字符串
	 * @return 转化过的 JSON 字符串
	 */
	public String getJSONString(){
		return AppHelper.gson.toJson(this);
	}
	
}
