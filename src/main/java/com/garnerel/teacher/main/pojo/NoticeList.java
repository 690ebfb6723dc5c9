/*
 * Deserialized notice list reply: an id plus the notification entries, both marked @Expose.
 */
package com.garnerel.teacher.main.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class NoticeList {
	
	@Expose
	public String id;

	/**
	 * 推送消息信息
	 */
	@Expose
	public List<NotificationInfo> messages;
	

}
