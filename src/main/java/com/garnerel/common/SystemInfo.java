/*
 * Holds the client and device details for a request, read from Build and AppHelper's static values
 * when the object is constructed. Fields marked @Expose are serialized by a Gson that excludes
 * unexposed fields, and such a Gson leaves out user_id.
 */
package com.garnerel.common;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.dorlevel.tools.util.AppHelper;

public class SystemInfo {

	@Expose
	public String	api_ver	= String.valueOf(AppHelper.apiVersion);
	@Expose
	public String	client_os	= "android";
	@Expose
	public String	os_ver	= Build.VERSION.RELEASE;
	@Expose
	public String	factory	= Build.MANUFACTURER;
	@Expose
	public String	type	= Build.MODEL;
	
	@Expose
	public String	term_type	= AppHelper.termType;
	public String	user_id		= "";
	@Expose
	public String	request_id	= "test_request_id";
	@Expose
	public String	correlation_id	= "correlation_id";
	
	@Expose
	public String	current_add	= AppHelper.currentAddress;
	@Expose
	public String 	add_lat		= AppHelper.latitude;
	@Expose
	public String 	add_lon		= AppHelper.longitude;
}
