/*
 * Invitation payload pairing a teacher id with the list of orders that can be invited.
 */
package com.garnerel.teacher.index.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 老师端-邀请接单
 */
public class Invite {
	
	@Expose
	public String teacher_id;	//老师id;
	@Expose
	public List<InviteLists> invitelists;	//邀请列表;

}
