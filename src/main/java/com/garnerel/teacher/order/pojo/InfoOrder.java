/*
 * Top-level JSON wrapper carrying one order under the result key.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InfoOrder implements Serializable {
	@Expose
	public InfoOrderResult result;

}
