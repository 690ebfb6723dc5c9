package com.garnerel.common.coupon.pojo;

import com.google.gson.annotations.Expose;

/** 分享优惠券的信息 */
public class ShareCouponInfo {
	/** 标题 */
	@Expose
	public String subject;
	/** 内容 */
	@Expose
	public String content;
	/** 打开的链接 */
	@Expose
	public String forword_url;
	/** 图片地址 */
	@Expose
	public String pic_url;
}
