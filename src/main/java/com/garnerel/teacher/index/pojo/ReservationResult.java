/*
 * Reservation row for the teacher home page: parent id, name and avatar address, plus the
 * reservation place, status and time, all held as strings.
 */
package com.garnerel.teacher.index.pojo;

import com.google.gson.annotations.Expose;

/**
 * 老师端主页-预约
 */
public class ReservationResult {

	@Expose
	public String reservation_id;	//預約ID
	@Expose
	public String parent_id;	//家長ID
	@Expose
	public String parent_name;	//家長名字
	@Expose
	public String parent_pic_add;	//家長图片地址
	@Expose
	public String reservation_add;	//預約地址
	@Expose
	public String status;			//状态
	@Expose
	public String reservation_time;	//預約时间
}
