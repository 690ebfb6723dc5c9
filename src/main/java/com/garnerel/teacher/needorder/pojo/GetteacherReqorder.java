/*
 * Gson wrapper holding one NeedCardResult in its result field.
 */
package com.garnerel.teacher.needorder.pojo;

import com.google.gson.annotations.Expose;

public class GetteacherReqorder {
	@Expose
	public NeedCardResult result;
	
}
