/*
 * Same shape as MyReservation: teacher id, reservation count and the Reservation list.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public  class TeacherReservationList {
	// 老师id
	@Expose
	public String teacher_id;
	// 预约数量
	@Expose
	public int count;
	// 预约上课
	@Expose
	public List<Reservation> reservation;

}
