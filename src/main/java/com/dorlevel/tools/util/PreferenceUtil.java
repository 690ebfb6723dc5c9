package com.dorlevel.tools.util;

/** 读取本地偏好设置（PrefsStore 保存的值，如 "balance"、"user_id"） */
public final class PreferenceUtil {

	/** 没有保存过或 PrefsStore 未初始化时返回 "" */
	public static String getString(String key) {
		return PrefsStore.getString(key);
	}
}
