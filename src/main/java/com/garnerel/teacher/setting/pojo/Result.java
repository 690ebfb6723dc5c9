/*
 * Gson reply model whose single boolean the phone-binding and privacy tasks fill.
 */
package com.garnerel.teacher.setting.pojo;

import com.google.gson.annotations.Expose;

public class Result {
	
	@Expose public boolean result;

}
