/*
 * Gson-mapped reply carrying a single boolean result flag.
 */
package com.garnerel.teacher.account.pojo;

import com.google.gson.annotations.Expose;

public class Result  {
	@Expose
	public boolean result;

}
