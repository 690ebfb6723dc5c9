/*
 * Fetches the districts of one province and turns them into a list of SourceData for the handler.
 * The province is looked up by the province_id request parameter inside res.result of the reply.
 * The value at that key must be a JSON object that maps district ids to names.
 */
package com.garnerel.teacher.account.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacher.common.CommonBase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 获取地区
 */
public class GetProvinceDistrictTask extends HlsRequestTask {

	@Override
	protected void handleReturnResult(Message msg, String json_res,
			JsonElement json, String err_msg) {
		if(!AppHelper.isEmpty(err_msg)){
			msg.what = 500;
			msg.obj =  err_msg;
			msg.sendToTarget();
		}else{
			// The id sent with the request selects which province's district map is read from the
			// reply, and the cast requires it to be a String.
			String province_id = (String) mParams.req.get("province_id"); 
			  
			JsonElement element = AppHelper.gson.fromJson(json_res, JsonElement.class);
			  
				JsonElement districts = element.getAsJsonObject().get("res").getAsJsonObject().get("result");//取res并转换为json 
				  // When result is not a JSON object, a fixed retry message is sent with what 500
				  // instead of a list.
				  if(districts.isJsonObject()){
					  
					  JsonObject temp = districts.getAsJsonObject().get(province_id).getAsJsonObject();
					  
					  Type type = new TypeToken<HashMap<String, String>>(){}.getType(); 
						HashMap<String, String> map =  AppHelper.gson.fromJson(temp, type);
						
						// Each map entry becomes one SourceData. For example,
						// {"101":"A","102":"B"} yields two items with ids 101 and 102 and names A
						// and B, in HashMap iteration order rather than reply order.
						Set<String> set = map.keySet();  
						List<SourceData> list = new ArrayList<SourceData>();
						SourceData sd;
						
						for (String districtId : set) {
							 sd = new SourceData();
							 sd.id = districtId;
							 sd.name = map.get(districtId);
							 list.add(sd);
						}
						msg.obj = list;
						msg.sendToTarget();
				  }else {
						msg.what = 500;
						msg.obj =  "加载错误请重试";
						msg.sendToTarget();
				}
		}
	}

	@Override
	protected void setReqestUrl(String url) {
		reqUrl = CommonBase.baseUrl + "/rest_bizparameter/getprovincedistrict";
	}

}
