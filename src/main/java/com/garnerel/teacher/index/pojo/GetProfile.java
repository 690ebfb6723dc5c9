/*
 * Gson wrapper whose one exposed field, result, holds the teacher profile payload.
 */
package com.garnerel.teacher.index.pojo;

import com.google.gson.annotations.Expose;

public class GetProfile {
	@Expose
	public GetProfileResult result;
}
