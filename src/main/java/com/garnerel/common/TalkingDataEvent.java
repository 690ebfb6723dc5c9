package com.garnerel.common;

/** 友盟统计事件 ID */
public final class TalkingDataEvent {
	/** 广告页点击分享 */
	public static final String EVENT_UM_SHARE_WEB = "share_web";
	/** 广告页分享到 QQ */
	public static final String EVENT_UM_SHARE_WEB_QQ = "share_web_qq";
	/** 广告页分享到 QQ 空间 */
	public static final String EVENT_UM_SHARE_WEB_QZONE = "share_web_qzone";
	/** 广告页分享到微信 */
	public static final String EVENT_UM_SHARE_WEB_WEIXIN = "share_web_weixin";
	/** 广告页分享到微信朋友圈 */
	public static final String EVENT_UM_SHARE_WEB_WX_ZONE = "share_web_wx_zone";
}
