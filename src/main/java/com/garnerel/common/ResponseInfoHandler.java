/*
 * Parses a JSON API response into ResponseMessage and, only when it carries an error element,
 * turns that error into readable text for the listener. Array errors are joined with commas and
 * object errors give their info. A failed parse or a missing field reaches the listener with a
 * null error and the exception's message.
 */
package com.garnerel.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;

public class ResponseInfoHandler {
	private static final String	TAG	= "ResponseInfoHandler";

	/**
	 * 处理接口请求后的返回值
	 */
	public static void handleResponseInfo(String response, ResponseInfoHandlerListener listener) {
		try {
			ResponseMessage msg = AppHelper.gson.fromJson(response, ResponseMessage.class);
			StringBuffer sb = new StringBuffer("");
			// Responses with no error element end here, so the listener is not called.
			if (null != msg.error) {
				if (msg.error.isJsonArray()) {
					JsonArray errors = msg.error.getAsJsonArray();
					if (errors.size() != 0) {
						for (JsonElement error : errors) {
							JsonObject errorObj = error.getAsJsonObject();
							// If an element lacks "code" or "info", this throws and the catch
							// block reports it instead.
							String error_code = errorObj.get("code").getAsString();
							String error_info = errorObj.get("info").getAsString();
							sb.append(error_info);
							// Each info is followed by a comma, and the last one is cut after the
							// loop, so infos "a" and "b" give "a,b".
							sb.append(",");
						}
						// 去掉末尾多余的逗号
						sb.setLength(sb.length() - 1);
					}
				} else if (msg.error.isJsonObject()) {
					JsonObject error = msg.error.getAsJsonObject();
					String error_code = error.get("code").getAsString();
					String error_info = "";
					// An info that is itself an object is passed on as its JSON text.
					if (error.get("info").isJsonObject()) {
						error_info = error.get("info").toString();
					} else {
						error_info = error.get("info").getAsString();
					}
					sb.append(error_info);
				}
				
				listener.responseHandlerRes(response, msg.error, sb.toString());
			}
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
			listener.responseHandlerRes(response, null, e.getMessage());
		}
	}
	
}
