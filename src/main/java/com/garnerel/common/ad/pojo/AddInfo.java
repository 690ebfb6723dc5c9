package com.garnerel.common.ad.pojo;

import java.io.Serializable;

/** 打开广告页时传递的信息：链接与广告位置（Intent extra "addInfo"） */
public class AddInfo implements Serializable {
	/** 广告链接 */
	public String url;
	/** 在轮播中的位置；3 为邀请学生活动，不计页面统计 */
	public int position;
}
