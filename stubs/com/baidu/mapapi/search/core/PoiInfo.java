/* Stand-in for the Baidu POI entry (not served by any registry): plain data holder. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String city;
	public LatLng location;
}
