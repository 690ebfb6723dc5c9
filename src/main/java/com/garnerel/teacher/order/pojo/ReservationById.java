/*
 * Wraps a single Reservation under the result key of a lookup response.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

public class ReservationById {

	@Expose
	public Reservation result;
}
