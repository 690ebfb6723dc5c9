/*
 * Converts map search results (PoiInfo) into LocationInfo objects, copying each result's name,
 * city, latitude and longitude in input order. An empty input gives an empty list.
 */
package com.garnerel.teacher.location.util;

import com.baidu.mapapi.search.core.PoiInfo;
import com.garnerel.teacher.location.pojo.LocationInfo;

import java.util.ArrayList;
import java.util.List;

public class FormatList {
	/**
	 * 用于将PoiInfo集合的数据封装到LocationInfo集合中
	 * @param infoList
	 * @return
	 */
	public static List<LocationInfo> formatList(List<PoiInfo> infoList){
		List<LocationInfo> list = new ArrayList<LocationInfo>();
		
		for(PoiInfo poiInfo : infoList){
			LocationInfo info = new LocationInfo();
			
			info.setName(poiInfo.name);
			info.setCity(poiInfo.city);
			info.setLatitude(poiInfo.location.latitude);
			info.setLongitude(poiInfo.location.longitude);
			list.add(info);
		}
		return list;
	}
}
