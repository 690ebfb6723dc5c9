package com.garnerel.splash.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reads imageUrl from the JSON key "a", so the Java field name can change freely.
 */
public final class SplashImage {

	// JSON key of the splash image
	@Expose
	@SerializedName("a")
	public String imageUrl;
}
