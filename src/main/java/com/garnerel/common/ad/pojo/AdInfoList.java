/*
 * Gson maps the adurllist JSON array into Adurllist items.
 */
package com.garnerel.common.ad.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

/** 广告轮播接口返回：广告列表 */
public class AdInfoList {
	@Expose
	public List<Adurllist> adurllist;
}
