package com.garnerel.common;

/** 分享去向：QQ 好友、QQ 空间、微信好友、微信朋友圈 */
public enum Share_Type {
	QQ, QQ_ZONE, WECHAT, WECHAT_ZONE
}
