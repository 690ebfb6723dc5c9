/*
 * One lesson as PingJiaAdapter shows it: lession_status "0" to "3" picks the row, eval_staus
 * matters only for "0", and colligation is parsed into the star rating.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InfoOrderNeedConfirmTimes implements Serializable {
	// 确认id
	@Expose
	public String confirm_id;
	// 上课日期 
	@Expose
	public String lession_date;
	// 上课开始时间
	@Expose
	public String lession_starttime;
	// 上课结束时间
	@Expose
	public String lession_endtime;
	//  状态
	@Expose
	public String lession_status;
	// 上课时长
	@Expose
	public int lession_time;
	// 评价内容
	@Expose
	public String remarkeval;
	// 家长对本课时综合评分
	@Expose
	public String colligation;
	// 是否已评价
	@Expose
	public boolean eval_staus;

}
