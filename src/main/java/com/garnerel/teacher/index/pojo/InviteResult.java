/*
 * Gson holder for the outcome of an invitation submission, kept as one string.
 */
package com.garnerel.teacher.index.pojo;

import com.google.gson.annotations.Expose;

/**
 * 老师端主页-提交邀请
 */
public class InviteResult {

	@Expose
	public String result;	//邀请结果
}
