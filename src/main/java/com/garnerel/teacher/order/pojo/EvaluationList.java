/*
 * Wraps a teacher's evaluations; count arrives separately and is never checked against eval_list.
 */
package com.garnerel.teacher.order.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class EvaluationList {
	// teacher_id
	@Expose
	public String teacher_id;
	// 评价个数
	@Expose
	public int count;
	// 评价
	@Expose
	public List<EvaluationInfo> eval_list;

}
