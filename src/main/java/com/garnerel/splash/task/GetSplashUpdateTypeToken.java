/*
 * Named TypeToken subclass whose superclass generic carries BaseResponse<SplashImage>, letting
 * GetSplashUpdateTask give Gson the full parameterised type.
 */
package com.garnerel.splash.task;

import com.google.gson.reflect.TypeToken;
import com.garnerel.common.BaseResponse;
import com.garnerel.splash.pojo.SplashImage;

final class GetSplashUpdateTypeToken extends TypeToken<BaseResponse<SplashImage>> {
		final GetSplashUpdateTask task;

		GetSplashUpdateTypeToken(GetSplashUpdateTask task) {
			this.task = task;
		}
	}
