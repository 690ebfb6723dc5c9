package com.dorlevel.tools.util;

import android.content.Context;

/** 通用小工具：判空与提示 */
public final class CommonUtil {

	/** null、空串或只有空白都算空 */
	public static boolean isEmpty(String value) {
		return AppHelper.isEmpty(value);
	}

	/** 短时提示，context 为 null 时不显示 */
	public static void showToast(Context context, String msg) {
		AppHelper.showToast(context, msg);
	}
}
