package com.garnerel.receiver.pojo;

import com.google.gson.annotations.Expose;

/** 百度推送自定义内容中的消息（"365hls_push_content"） */
public class PushMessage {
	/** 消息类型：msg、index、reserve、cource、coupon、url */
	@Expose
	public String message_type;
	/** 业务 ID：预约 ID、课单 ID，或 url 类型的页面地址 */
	@Expose
	public String message_biz_id;
}
