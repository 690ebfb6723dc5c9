/*
 * Asks /rest_reservation/checkresvbeforeanother whether a reservation is allowed, then reports
 * through a Message. Success gives the parsed res as obj. Failure gives the error text as obj with
 * arg1 set to -1.
 */
package com.garnerel.common.ordercheck.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.common.ordercheck.pojo.CheckReservation;

import java.lang.reflect.Type;

public class CheckReservationTask extends HlsRequestTask{

	private final String TAG = "CheckReservationTask";

	@Override
	protected void handleReturnResult(Message m, String srcText,JsonElement jsonElement, String errorText) {
		// A non-empty errorText signals an error: arg1 becomes -1 and obj carries that text.
		if(!AppHelper.isEmpty(errorText)){
			m.obj = errorText;
			m.arg1 = -1;
			m.sendToTarget();
		}else{
			// Success never sets arg1, so handlers tell the outcomes apart by arg1 == -1.
			Type type = new TypeToken<BaseResponse<CheckReservation>>(){}.getType();
			BaseResponse<CheckReservation> result = AppHelper.gson.fromJson(srcText, type);
			m.obj = result.res;
			m.sendToTarget();
		}
	}

	@Override
	protected void setReqestUrl(String baseUrl) {
		// The given baseUrl is unused; the host comes from ApiUrl.baseUrl.
		reqUrl = ApiUrl.baseUrl + "/rest_reservation/checkresvbeforeanother";
	}

}
