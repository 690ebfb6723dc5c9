/*
 * Holds the boolean outcome of a lesson confirmation request; an absent res stays false.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

public class LessionConfirmApplyPojo {
	@Expose
	public boolean res;
}
