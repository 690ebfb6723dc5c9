/* Stand-in place data for the Baidu location and POI stand-ins (the real SDKs ask Baidu's servers): a small fixed table of places. */
package com.baidu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PlaceTable {

	public static final class Place {
		public final String name;
		public final String address;
		public final String city;
		public final double lat;
		public final double lon;

		Place(String name, String address, String city, double lat, double lon) {
			this.name = name;
			this.address = address;
			this.city = city;
			this.lat = lat;
			this.lon = lon;
		}
	}

	public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
			new Place("天安门广场", "北京市东城区东长安街", "北京市", 39.9055, 116.3976),
			new Place("北京大学", "北京市海淀区颐和园路5号", "北京市", 39.9929, 116.3055),
			new Place("清华大学", "北京市海淀区双清路30号", "北京市", 40.0000, 116.3264),
			new Place("国家图书馆", "北京市海淀区中关村南大街33号", "北京市", 39.9436, 116.3240),
			new Place("北京西站", "北京市丰台区莲花池东路118号", "北京市", 39.8949, 116.3215),
			new Place("外滩", "上海市黄浦区中山东一路", "上海市", 31.2400, 121.4900),
			new Place("人民广场", "上海市黄浦区人民大道", "上海市", 31.2317, 121.4753),
			new Place("陆家嘴", "上海市浦东新区陆家嘴环路", "上海市", 31.2397, 121.4998),
			new Place("复旦大学", "上海市杨浦区邯郸路220号", "上海市", 31.2989, 121.5015),
			new Place("上海火车站", "上海市静安区秣陵路303号", "上海市", 31.2495, 121.4558),
			new Place("广州塔", "广州市海珠区阅江西路222号", "广州市", 23.1064, 113.3245),
			new Place("中山大学", "广州市海珠区新港西路135号", "广州市", 23.0963, 113.2988),
			new Place("天河城", "广州市天河区天河路208号", "广州市", 23.1322, 113.3222),
			new Place("北京路步行街", "广州市越秀区北京路", "广州市", 23.1247, 113.2693),
			new Place("广州南站", "广州市番禺区石壁街道", "广州市", 22.9886, 113.2693)));

	private PlaceTable() {
	}

	/** The place closest to the given coordinates. */
	public static Place nearest(double lat, double lon) {
		Place best = null;
		double bestDist = Double.MAX_VALUE;
		double cosLat = Math.cos(Math.toRadians(lat));
		for (Place p : PLACES) {
			double dLat = p.lat - lat;
			double dLon = (p.lon - lon) * cosLat;
			double dist = dLat * dLat + dLon * dLon;
			if (dist < bestDist) {
				bestDist = dist;
				best = p;
			}
		}
		return best;
	}

	/**
	 * Places in the city whose name or address contains the keyword, in table order. "北京" and
	 * "北京市" name the same city; an empty keyword matches every place in the city.
	 */
	public static List<Place> search(String city, String keyword) {
		List<Place> found = new ArrayList<Place>();
		if (city == null) {
			return found;
		}
		String wanted = cityKey(city);
		for (Place p : PLACES) {
			if (!cityKey(p.city).equals(wanted)) {
				continue;
			}
			if (keyword == null || keyword.length() == 0 || p.name.contains(keyword) || p.address.contains(keyword)) {
				found.add(p);
			}
		}
		return found;
	}

	private static String cityKey(String city) {
		String c = city.trim();
		return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
	}
}
