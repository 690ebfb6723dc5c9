/*
 * Maps one notice row to the tbl_notice table through xUtils annotations, with each private field
 * bound to the column named in its @Column. The class has no logic beyond getters and setters, so
 * any conversion from the network shape happens in other code.
 */
package com.garnerel.teacher.main.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tbl_notice")
public class NoticeEntity extends EntityBase {

	@Column(column = "content")
	private String content;
	/**
	 * Stored as an int, not a boolean. No values are given a meaning here.
	 */
	@Column(column = "isReaded")
	private int isReaded;
	@Column(column = "message_biz_id")
	private String message_biz_id;
	@Column(column = "message_id")
	private String message_id;
	@Column(column = "message_type")
	private String message_type;
	/**
	 * Date and time are kept as two separate strings, and neither is parsed or checked for format.
	 */
	@Column(column = "publish_date")
	private String publish_date;
	@Column(column = "publish_time")
	private String publish_time;
	@Column(column = "user_id")
	private String user_id;

	public String getContent() {
		return content;
	}

	public int getIsReaded() {
		return isReaded;
	}

	public String getMessage_biz_id() {
		return message_biz_id;
	}

	public String getMessage_id() {
		return message_id;
	}

	public String getMessage_type() {
		return message_type;
	}

	public String getPublish_date() {
		return publish_date;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsReaded(int isReaded) {
		this.isReaded = isReaded;
	}

	public void setMessage_biz_id(String message_biz_id) {
		this.message_biz_id = message_biz_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
