/*
 * Gson reply model carrying one field, the mobile number string.
 */
package com.garnerel.teacher.setting.pojo;

import com.google.gson.annotations.Expose;

public class MobileResult {
	
	@Expose public String mobile;

}
