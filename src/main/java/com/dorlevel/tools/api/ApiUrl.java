/*
 * Builds the server base URL from a chosen scheme and host, kept in a static field.
 */
package com.dorlevel.tools.api;

public class ApiUrl {

	public static String baseUrl = "";
	
	public static void setBaseUrl(boolean isHttps, boolean isProduction){
		if (isHttps)
			baseUrl = "https://";
		else
			baseUrl = "http://";
		if (isProduction)
			baseUrl = baseUrl + "www.learning.example";
		else
			baseUrl = baseUrl + "staging.learning.example";
	}
}
