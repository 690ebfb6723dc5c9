/*
 * Sends log messages and exceptions to the MobclickAgent error report. Each message is tagged with
 * a fixed prefix and the city kept on the application instance. Any failure while reporting is
 * printed and swallowed, so callers never see an exception from logging.
 */
package com.dorlevel.tools.util;

import com.garnerel.application.AbsHlsApplication;
import com.umeng.analytics.MobclickAgent;

public final class ErrorReporter {
	public static void logMessage(String message) {
		try {
			MobclickAgent.reportError(AbsHlsApplication.applicationContext,
					"[learning_Log]1:city:" + AbsHlsApplication.getInstance().locCity + "]" + message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends two reports, first the throwable itself and then the tagged message.
	 */
	public static void logThrowable(String message, Throwable e) {
		try {
			MobclickAgent.reportError(AbsHlsApplication.applicationContext, e);
			MobclickAgent.reportError(AbsHlsApplication.applicationContext,
					"[learning_Log]1:city:" + AbsHlsApplication.getInstance().locCity + "]" + message);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
