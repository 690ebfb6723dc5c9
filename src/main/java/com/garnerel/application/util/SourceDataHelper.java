/*
 * Turns cached metadata JSON from PrefsStore into SourceData lists, GradleSubjectData trees and
 * single values. setRootSourceName must run first: it loads one stored document into the static
 * constElement, which the list, map and parameter lookups then read, so the chosen root decides
 * which keys exist. getSplashUpdate and getVersionUpdate read the stored param_data directly
 * instead. Several methods log failures through ErrorReporter and return empty or partly filled
 * results, and load failures also ask the application for the metadata again.
 */
package com.garnerel.application.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.application.pojo.GradleSubjectData;
import com.garnerel.application.pojo.SourceData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SourceDataHelper {
	/**
	 * These are the root names accepted by setRootSourceName. base_data, param_data and city_area
	 * are also the PrefsStore keys read, while param_data_res reads the param_data entry but roots
	 * at res instead of res.sys_const.
	 */
	public final static String BASE_SOURCE_NAME = "base_data";
	public final static String PARAM_SOURCE_NAME = "param_data";
	public final static String CITY_AREA_SOURCE_NAME = "city_area";
	public final static String PARAM_RES_SOURCE_NAME="param_data_res";

	public final static String SOURCE_NAME_EVALUATE = "evaluate";
	public final static String SOURCE_NAME_RESERVATION_STATE = "reservation_state";
	public final static String SOURCE_NAME_ORDER_STATE = "order_state";
	public static final String SOURCE_NAME_GENDER = "gender";
	public static final String SOURCE_NAME_SUBJECT = "subject";
	public static final String SOURCE_NAME_GRADE = "grade";
	public static final String SOURCE_NAME_PROVINCE = "province";
	public static final String SOURCE_NAME_CITY = "city";
	public static final String SOURCE_NAME_INTEGRAL = "integral";
	public static final String SOURCE_NAME_CHILD_LEVEL = "child_level";
	public static final String SOURCE_NAME_CHILD_EVA = "child_eva";

	public final static String SOURCE_NAME_SHOW_RESERVATIONGROUP = "show_reservationgroup";
	public final static String SOURCE_NAME_DENY_REASON = "denyReason";

	public static final String SOURCE_NAME_RESV_REFUSE = "resv_refuse";

	public static final String SOURCE_NAME_REQORDER_CANCEL = "reqorder_cancel";
	public static final String SOURCE_NAME_ORDER_CANCEL_PARENT = "order_cancel_parent";
	public static final String SOURCE_NAME_ORDER_CANCEL_TEACHER = "order_cancel_teacher";

	public static final String SOURCE_NAME_REQORDER_STATUS = "reqorder_status";

	public static final String SOURCE_NAME_GRADESUBJECT = "gradesubject";

	public static final String SOURCE_NAME_SHOW_ORDERGROUP = "show_ordergroup";
	public static final String SOURCE_NAME_PARAM_HUAN_XIN = "huan_xin_env";
	public static final String SOURCE_NAME_PARAM_APP_UPDATE_ADDRESS = "app_update_address";

	public static final String SOURCE_NAME_SUPPORT_BANK = "support_bank";

	public static final String SOURCE_NAME_NEEDORDR_PRICE = "reqorder_price";
	
	private final String TAG = "SourceDataHelper";
	private static SourceDataHelper sdh = new SourceDataHelper();
	/**
	 * Every SourceData that getSourceDataEvaluateMap or getSourceDataStateMap builds completely is
	 * appended here, so the list grows with each such call.
	 */
	LinkedList<SourceData> sdList = new LinkedList<SourceData>();
	/**
	 * Static root shared by all callers; it is null until setRootSourceName first assigns it, and
	 * each later load replaces it.
	 */
	private static JsonElement constElement;

	public static SourceDataHelper getInstance() {
		return sdh;
	}

	private SourceDataHelper() {

	}
    /**
     * Recursively converts a {value, name, sub} object into GradleSubjectData, filling sub only
     * when it is an array and converting each element the same way. A null node gives null. value
     * and name must be present, and double-quote characters are removed from both.
     */
    private GradleSubjectData getGradelSubjectSub(JsonElement gs){
    	if(gs==null){
			return null;
		}
    	GradleSubjectData subSub;
    	subSub=new GradleSubjectData();
    	JsonElement value=gs.getAsJsonObject().get("value");
    	JsonElement name=gs.getAsJsonObject().get("name");
    	JsonElement sub=gs.getAsJsonObject().get("sub");
    	if(sub!=null&&sub.isJsonArray()){
    		LinkedList<GradleSubjectData> subList = new LinkedList<GradleSubjectData>();
    		JsonArray array = sub.getAsJsonArray();
    		for(int i=0;i<array.size();i++){
    			subList.add(getGradelSubjectSub(array.get(i)));
    		}
    		subSub.sub=subList;
    	}
    	subSub.value=value.getAsString().replaceAll("\"","");
    	subSub.name=name.getAsString().replaceAll("\"","");
    	return subSub;
    }
	/**
	 * Asks the application to fetch base metadata again and shows a toast; it is called when
	 * setRootSourceName or getVersionUpdate fails.
	 */
	private void retryReqMetaTask() {
		AbsHlsApplication.getInstance().reqSourceBaseData();
		AppHelper.showToast(AbsHlsApplication.getInstance()
				.getApplicationContext(), "重新请求元数据");
	}

	/**
	 * Treats constElement as an array of objects, each mapping a key to an id-to-name map. For
	 * example, [{"10":{"1001":"A","1002":"B"}}] with sourceName 10 gives (1001, A) then (1002, B).
	 * A parse failure is logged and returns the list built so far.
	 */
	public LinkedList<SourceData> getCityArraySourceData(String sourceName) {
		LinkedList<SourceData> list = new LinkedList<SourceData>();
		Type type = new TypeToken<List<Map<String, Map<String, String>>>>() {
		}.getType();
		try {
			List<Map<String, Map<String, String>>> cityList = AppHelper.gson.fromJson(
					constElement, type);
			// only the first entry holding the requested key is used
			for (Map<String, Map<String, String>> city : cityList) {
				if (city.containsKey(sourceName)) {
					Map<String, String> citys = city.get(sourceName);
					for (String cityName : citys.keySet()) {
						SourceData data = new SourceData();
						data.id = cityName;
						data.name = citys.get(cityName);
						list.add(data);
					}
					break;
				}
			}
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
		}
		return list;
	}

	/**
	 * Builds the tree only for the literal name gradesubject, the value of
	 * SOURCE_NAME_GRADESUBJECT; any other name, or a non-array value, gives an empty list. Nothing
	 * is caught, so a missing key or a non-object root throws to the caller.
	 */
	public LinkedList<GradleSubjectData> getGradleSubjectList(String sourcename){
		LinkedList<GradleSubjectData> list = new LinkedList<GradleSubjectData>();
		if(sourcename.equals("gradesubject")){
			JsonElement gradesubject=constElement.getAsJsonObject().get(sourcename);
			if(gradesubject.isJsonArray()){
				GradleSubjectData node;
				for(int i=0;i<gradesubject.getAsJsonArray().size();i++){
					node=getGradelSubjectSub(gradesubject.getAsJsonArray().get(i));
					list.add(node);
				}
			}
		}
		return list;
	}
	/**
	 * Reads constElement[pname] as a flat string map and returns the value for pkey, or null when
	 * that key is absent; failures are not caught.
	 */
	public String getParamSourceDataValue(String pname,String pkey){
		   JsonElement providerElement = constElement.getAsJsonObject().get(pname);
		   Type typ = new TypeToken<Map<String, String>>() {}.getType();
		   Map<String, String> vp = AppHelper.gson.fromJson(providerElement, typ);
		   return vp.get(pkey);
	}
	/**
	 * Works only for evaluate, taking eMap[sourceId][sourceId] as parentState: with
	 * {"5":{"5":"x"}} and id 5, parentState is x. For other names the SourceData comes back empty.
	 * An unknown id throws after id is set, and the error is logged, so the SourceData holds only
	 * the id and is not added to sdList.
	 */
	public SourceData getSourceDataEvaluateMap(String sourceName,String sourceId){
		SourceData data=new SourceData();
		try {
			if (sourceName.equals(SOURCE_NAME_EVALUATE)) {
				JsonElement sourceElement = constElement.getAsJsonObject().get(
						sourceName);
				Type type = new TypeToken<Map<String, Map<String, String>>>() {
				}.getType();
				Map<String, Map<String, String>> eMap = AppHelper.gson.fromJson(
						sourceElement, type);
				data.id = sourceId;
				data.parentState=eMap.get(sourceId).get(sourceId);
				sdList.add(data);
			}
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
		}
		return data;
	}
	/**
	 * Chooses one of three layouts by name: a flat id-to-name map for the listed names, the
	 * evaluate map (of which only the Bad group is read), or the state maps with per-role labels.
	 * Unlisted names, and any logged failure, give an empty or partly built list.
	 */
	public LinkedList<SourceData> getSourceDataList(String sourceName) {
		LinkedList<SourceData> list = new LinkedList<SourceData>();
		try {
			if (sourceName.equals(SOURCE_NAME_CITY)
					|| sourceName.equals(SOURCE_NAME_SUBJECT)
					|| sourceName.equals(SOURCE_NAME_GRADE)
					|| sourceName.equals(SOURCE_NAME_INTEGRAL)
					|| sourceName.equals(SOURCE_NAME_CHILD_LEVEL)
					|| sourceName.equals(SOURCE_NAME_CHILD_EVA)
					|| sourceName.equals(SOURCE_NAME_SHOW_RESERVATIONGROUP)
					|| sourceName.equals(SOURCE_NAME_DENY_REASON)
					|| sourceName.equals(SOURCE_NAME_PARAM_APP_UPDATE_ADDRESS)
					|| sourceName.equals(SOURCE_NAME_PROVINCE)
					|| sourceName.equals(SOURCE_NAME_SUPPORT_BANK)
					|| sourceName.equals(SOURCE_NAME_SHOW_ORDERGROUP)
					|| sourceName.equals(SOURCE_NAME_RESV_REFUSE)
					|| sourceName.equals(SOURCE_NAME_REQORDER_STATUS)
					|| sourceName.equals(SOURCE_NAME_REQORDER_CANCEL)
					|| sourceName.equals(SOURCE_NAME_NEEDORDR_PRICE)
					|| sourceName.equals(SOURCE_NAME_ORDER_CANCEL_PARENT)
					|| sourceName.equals(SOURCE_NAME_ORDER_CANCEL_TEACHER)) {
				JsonElement sourceElement = constElement.getAsJsonObject().get(
						sourceName);
				Type type = new TypeToken<Map<String, String>>() {
				}.getType();
				Map<String, String> subjectMap = AppHelper.gson.fromJson(sourceElement,
						type);
				Set<String> keys = subjectMap.keySet();
				List<String> orderedkey = new ArrayList<String>();
				orderedkey.addAll(keys);
				// Keys are sorted as integers, so ids 10, 2, 1 come out 1, 2, 10 rather than the
				// string order 1, 10, 2. resv_refuse keeps the map's own order. A key that is not
				// an int makes the comparator throw before any item is added, leaving the list
				// empty.
				if(!sourceName.equals(SOURCE_NAME_RESV_REFUSE)){
					Collections.sort(orderedkey,new IntegerComparable());
				}
				
				for (String key : orderedkey) {
					SourceData data = new SourceData();
					data.id = key;
					data.name = subjectMap.get(key);
					list.add(data);
				}
			} else if (sourceName.equals(SOURCE_NAME_EVALUATE)){
				JsonElement sourceElement = constElement.getAsJsonObject().get(
						sourceName);
				Type type = new TypeToken<Map<String, Map<String, String>>>() {
				}.getType();
				Map<String, Map<String, String>> eMap = AppHelper.gson.fromJson(
						sourceElement, type);
				for (Map.Entry<String, Map<String, String>> svalue : eMap
						.entrySet()) {
					// Only the Bad group contributes; other groups under evaluate are skipped.
					if(svalue.getKey().equals("Bad")){
					Map<String, String> subMap = svalue
							.getValue();

					for (String key : subMap.keySet()) {
						String value = subMap.get(key);
						SourceData data = new SourceData();
						data.id = key;
						data.name = value;
						list.add(data);
					}
					}
				}
			} else if (sourceName.equals(SOURCE_NAME_RESERVATION_STATE)||sourceName.equals(SOURCE_NAME_ORDER_STATE)) {
				JsonElement sourceElement = constElement.getAsJsonObject().get(
						sourceName);
				Type type = new TypeToken<Map<String, Map<String, String>>>() {
				}.getType();
				Map<String, Map<String, String>> eMap = AppHelper.gson.fromJson(
						sourceElement, type);
				Set<String> keys = eMap.keySet();
				List<String> orderedkey = new ArrayList<String>();
				orderedkey.addAll(keys);
				Collections.sort(orderedkey,new IntegerComparable());
				for (String s_key : orderedkey) {
					SourceData data = new SourceData();
					data.id = s_key;
					Map<String, String> vmap = eMap.get(s_key);
					// Each state id maps to an object keyed by the id plus _1 and _2, read as the
					// teacher and parent labels; for id 3 these keys are 3_1 and 3_2.
					data.teacherState = vmap.get(s_key + "_1");
					data.parentState = vmap.get(s_key + "_2");
					list.add(data);
				}
			}
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
		}
		return list;
	}
	/**
	 * Orders numeric strings by their int value, so "10" against "2" gives 1. Strings that are not
	 * ints, or that exceed the int range, throw NumberFormatException.
	 */
	class IntegerComparable implements Comparator<String> {
		@Override
		public int compare(String lhs, String rhs) {
			int lri=Integer.valueOf(lhs);
			int rri=Integer.valueOf(rhs);
			return (lri>rri)?1:(lri==rri?0:-1);
		}
	}
	/**
	 * Single-id form of the state branch of getSourceDataList, appending the filled SourceData to
	 * sdList. An unknown sourceId leaves vmap null; the exception is logged and a SourceData
	 * holding only the id is returned without being added.
	 */
	public SourceData getSourceDataStateMap(String sourceName,String sourceId){
		SourceData data=new SourceData();
		try {
			if (sourceName.equals(SOURCE_NAME_RESERVATION_STATE) || sourceName.equals(SOURCE_NAME_ORDER_STATE)) {
				JsonElement sourceElement = constElement.getAsJsonObject().get(
						sourceName);
				Type type = new TypeToken<Map<String, Map<String, String>>>() {
				}.getType();
				Map<String, Map<String, String>> eMap = AppHelper.gson.fromJson(
						sourceElement, type);
					data.id = sourceId;
					Map<String, String> vmap = eMap.get(sourceId);
					data.teacherState = vmap.get(sourceId + "_1");
					data.parentState = vmap.get(sourceId + "_2");
					sdList.add(data);
			}
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
		}
		return data;
	}
	/**
	 * Reads res.last_init_img_update from the stored param_data JSON, independent of constElement,
	 * and returns an empty string when that key is absent. Nothing is caught, so a stored value
	 * without a res object throws to the caller.
	 */
	public String getSplashUpdate() {
		String json = PrefsStore.getString(PARAM_SOURCE_NAME);
		JsonElement allJson = AppHelper.gson.fromJson(json, JsonElement.class);
		JsonElement jsonEle = allJson.getAsJsonObject().get("res")
				.getAsJsonObject().get("last_init_img_update");
		if (jsonEle == null) {
			return "";
		} else {
			return jsonEle.getAsString();
		}
	}

	/**
	 * Performs the same lookup for res.last_update, but any failure is logged, triggers a new
	 * metadata request and returns an empty string.
	 */
	public String getVersionUpdate() {
		String result = "";
		try {
			String json = PrefsStore.getString(PARAM_SOURCE_NAME);
			JsonElement allJson = AppHelper.gson.fromJson(json, JsonElement.class);
			JsonElement jsonEle = allJson.getAsJsonObject().get("res")
					.getAsJsonObject().get("last_update");
			if (jsonEle == null) {
				result = "";
			} else {
				result = jsonEle.getAsString();
			}
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
			retryReqMetaTask();
		}
		return result;
	}

	/**
	 * Loads the stored JSON for the given source name into the element
	 * that the lookup methods read; on failure the metadata is requested again.
	 * 
	 * @param soruceName
	 * @return this helper
	 */
	public SourceDataHelper setRootSourceName(String soruceName) {
		// Names other than the four root constants leave constElement unchanged. Returning this
		// allows chaining, such as
		// setRootSourceName(BASE_SOURCE_NAME).getSourceDataList(SOURCE_NAME_GRADE).
		try {
			if (soruceName.equals(BASE_SOURCE_NAME)) {
				String json = PrefsStore.getString(BASE_SOURCE_NAME);
				JsonElement allJson = AppHelper.gson.fromJson(json, JsonElement.class);
				// A missing const sets constElement to null without an error, whereas a missing
				// res throws and starts the retry.
				constElement = allJson.getAsJsonObject().get("res")
						.getAsJsonObject().get("const");
			} else if (soruceName.equals(PARAM_SOURCE_NAME)) {
				String json = PrefsStore.getString(PARAM_SOURCE_NAME);
				JsonElement allJson = AppHelper.gson.fromJson(json, JsonElement.class);
				constElement = allJson.getAsJsonObject().get("res")
						.getAsJsonObject().get("sys_const");
			} else if(soruceName.equals(PARAM_RES_SOURCE_NAME)){
				// This is the same stored document as param_data, but rooted at res, so its
				// top-level keys can be read through getParamSourceDataValue.
				String json = PrefsStore.getString(PARAM_SOURCE_NAME);
				JsonElement allJson = AppHelper.gson.fromJson(json, JsonElement.class);
				constElement = allJson.getAsJsonObject().get("res");
			}
			else if (soruceName.equals(CITY_AREA_SOURCE_NAME)) {
				String json = PrefsStore.getString(CITY_AREA_SOURCE_NAME);
				JsonElement allJson = AppHelper.gson.fromJson(json, JsonElement.class);
				// The whole stored document becomes the root with no res step;
				// getCityArraySourceData expects it to be an array.
				constElement = allJson;
			}
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
			retryReqMetaTask();
		}
		return this;
	}
}
