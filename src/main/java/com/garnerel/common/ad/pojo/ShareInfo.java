/*
 * Gson fills these four @Expose fields from the share JSON.
 */
package com.garnerel.common.ad.pojo;

import com.google.gson.annotations.Expose;

/** 网页提供的分享信息 */
public class ShareInfo {
	@Expose
	public String title;
	@Expose
	public String summary;
	/** 分享链接 */
	@Expose
	public String url;
	/** 分享图片地址 */
	@Expose
	public String pic;
}
