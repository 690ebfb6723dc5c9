package com.garnerel.common.ad.pojo;

import com.google.gson.annotations.Expose;

/** 一条轮播广告 */
public class Adurllist {
	/** 广告图片地址 */
	@Expose
	public String url1;
	/** 点击后打开的链接，空表示不打开 */
	@Expose
	public String url2;
}
