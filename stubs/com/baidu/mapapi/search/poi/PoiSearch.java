/* Stand-in for the Baidu POI search (not served by any registry): searches the stand-in place table and posts the page to the listener on the main thread. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.PlaceTable;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Pages count from 0. A page with no places comes back as RESULT_NOT_FOUND. */
	public boolean searchInCity(PoiCitySearchOption option) {
		final OnGetPoiSearchResultListener target = listener;
		if (option == null || target == null) {
			return false;
		}
		List<PlaceTable.Place> matches = PlaceTable.search(option.city, option.keyword);
		int capacity = option.pageCapacity > 0 ? option.pageCapacity : 10;
		int totalPages = (matches.size() + capacity - 1) / capacity;
		int from = option.pageNum * capacity;
		List<PoiInfo> page = new ArrayList<PoiInfo>();
		for (int i = Math.max(from, 0); i < matches.size() && i < from + capacity; i++) {
			PlaceTable.Place p = matches.get(i);
			PoiInfo info = new PoiInfo();
			info.name = p.name;
			info.city = p.city;
			info.location = new LatLng(p.lat, p.lon);
			page.add(info);
		}
		SearchResult.ERRORNO error = page.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
		final PoiResult result = new PoiResult(error, page, totalPages);
		handler.post(new Runnable() {
			@Override
			public void run() {
				target.onGetPoiResult(result);
			}
		});
		return true;
	}
}
