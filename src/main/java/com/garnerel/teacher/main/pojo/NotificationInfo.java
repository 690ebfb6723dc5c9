/*
 * One push notification in JSON form; each field name is the JSON key, and message_readprop is an
 * int read flag.
 */
package com.garnerel.teacher.main.pojo;

import com.google.gson.annotations.Expose;

public class NotificationInfo {
	//消息ID
	@Expose
	public String message_id;
	//消息业务ID
	@Expose
	public String message_biz_id;
	//消息类型
	@Expose
	public String message_type;
	//消息内容
	@Expose
	public String message_content;
	//消息读取标志
	@Expose
	public int message_readprop;
	//消息时间
	@Expose
	public String message_time;

}
