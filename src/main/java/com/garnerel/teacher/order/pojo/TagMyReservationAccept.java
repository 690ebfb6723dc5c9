/*
 * Pairs a reservation id with a parent id; without @Expose, a Gson set to require it skips both
 * fields.
 */
package com.garnerel.teacher.order.pojo;

public class TagMyReservationAccept {
	public String reservation_id;//预约ID
	public String parent_id;//家长ID
}
