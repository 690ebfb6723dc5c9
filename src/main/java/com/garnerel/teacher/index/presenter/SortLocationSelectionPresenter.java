/*
 * Lets the user choose a location, either from locations saved in a local database or through a
 * keyword search for points of interest within a city, and returns the choice to the calling
 * screen. Typing switches from the saved list to search mode; loadLocationInfo then requests a
 * 10-item page, and the listener set up in initData fills or extends the adapter when the reply
 * arrives. pageNum and totalPageNum track paging, and locCity holds the city that searches run in.
 * initData must run before any other call, because it creates the adapter, the database helper and
 * the search object.
 */
package com.garnerel.teacher.index.presenter;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.index.view.SortLocationSelectionActivity;
import com.garnerel.teacher.location.adapter.POIAdapter;
import com.garnerel.teacher.location.pojo.LocationInfo;
import com.garnerel.teacher.location.util.DBLocationHelper;
import com.garnerel.teacher.location.util.FormatList;
import com.garnerel.teacher.location.view.CitySelectionTermActivity;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

public class SortLocationSelectionPresenter {
	SortLocationSelectionActivity mAct;
	private DBLocationHelper dbLocationHelper;
	private String locCity;
	private PoiSearch mPoiSearch;
	private String KEY;
	POIAdapter adapter;
	private SourceData sdCity;
	int pageNum = 0;
	int totalPageNum = 0;
	/**
	 * True until the first text change; while it is true, loads show the saved locations instead
	 * of searching.
	 */
	private boolean flag = true;

	public SortLocationSelectionPresenter(SortLocationSelectionActivity act) {
		this.mAct = act;
	}

	private void loadLocationInfo() {
		if (flag) {
			adapter.getInfoList().clear();
			adapter.getInfoList().addAll(
					dbLocationHelper.queryPageLocationInfo(-1));
		} else {
			// A search needs a city; without one, only a toast is shown.
			if (AppHelper.isEmpty(locCity)) {
				AppHelper.showToast(mAct, "未获取您当前位置");
			} else {
				// 在城市内按关键字检索
				mPoiSearch
						.searchInCity((new PoiCitySearchOption()).city(locCity)
								.keyword(KEY).pageNum(pageNum).pageCapacity(10));
			}
		}
	}

	public void afterTextChanged(Editable etSearch) {
		// Once the user has typed, later refreshes and load-more calls search instead of showing
		// saved entries.
		flag = false;
		KEY = etSearch.toString();
		pageNum = 0;
		// Clearing the text shows saved locations again; only a keyword runs a search.
		if (etSearch.toString().equals("")) {
			adapter.getInfoList().clear();
			adapter.getInfoList().addAll(
					dbLocationHelper.queryPageLocationInfo(-1));
			adapter.notifyDataSetChanged();
			mAct.refreshList.setPullLoadEnable(false);
		} else {
			loadLocationInfo();
		}
	}

	public void doLinlayCity() {
		Intent intent = new Intent(mAct, CitySelectionTermActivity.class);
		intent.putExtra("source_data_city", sdCity);
		mAct.startActivityForResult(intent, 100);
	}

	public void initData() {
		List<SourceData> cityData = SourceDataHelper.getInstance()
				.setRootSourceName("base_data")
				.getSourceDataList("city");
		dbLocationHelper = new DBLocationHelper(mAct);
		mAct.refreshList.setOnRefreshListViewListener(mAct);
		mAct.refreshList.setPullLoadEnable(true);
		mAct.refreshList.setPullRefreshEnable(false);
		View viewLinlay = mAct.getLayoutInflater().inflate(
				2130903218, mAct.refreshList, false);
		ViewUtils.inject(this, viewLinlay);
		locCity = ((HlsApplication) mAct.getApplication()).locCity;
		// When the app knows the located city, sdCity becomes the first city whose name it starts
		// with; otherwise the header is hidden and the first city in the list is used.
		if (!AppHelper.isEmpty(locCity)) {
			for (SourceData sourceData : cityData) {
				if (locCity.startsWith(sourceData.name)) {
					sdCity = sourceData;
					break;
				}
			}
		} else {
			viewLinlay.setVisibility(View.GONE);
			sdCity = cityData.get(0);
		}
		if (mAct.tvSelfLocation == null) {
			mAct.tvSelfLocation = (TextView) viewLinlay
					.findViewById(2131296885);
		}

		mAct.tvSelfLocation.setText("当前位置:"
				+ ((HlsApplication) mAct.getApplication()).locAddress);
		mAct.refreshList.addHeaderView(viewLinlay);
		adapter = new POIAdapter(mAct);
		adapter.setInfoList(dbLocationHelper
				.queryPageLocationInfo(-1));
		// The saved list is not paged, so load-more stays off while flag is true.
		if (flag)
			mAct.refreshList.setPullLoadEnable(false);
		mAct.refreshList.setAdapter(adapter);
		mAct.tvLocationLabel.setText(mAct.getIntent().getStringExtra(
				"location_name"));
		mAct.etSearch.addTextChangedListener(mAct);
		mPoiSearch = PoiSearch.newInstance();
		OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
			}

			@Override
			public void onGetPoiResult(PoiResult result) {
				mAct.refreshList.stopLoadMore();
				mAct.refreshList.stopRefresh();
				// A reply that comes after the text was cleared leaves the saved locations shown.
				if (AppHelper.isEmpty(KEY))
					return;
		        if (result.error == SearchResult.ERRORNO.NO_ERROR){
		        	// The total page count is read only from the first page. Example: with 3
		        	// pages, load-more stays on after pages 0 and 1, and at pageNum 2 the total
		        	// equals pageNum + 1, so it switches off.
		        	if (pageNum == 0)
		        		totalPageNum = result.getTotalPageNum();
		        	if (totalPageNum == pageNum + 1){
		        		mAct.refreshList.setPullLoadEnable(false);
		        	} else {
		        		mAct.refreshList.setPullLoadEnable(true);
		        	}
		            List<LocationInfo> disList = FormatList.formatList(result.getAllPoi());
		            // Page 0 replaces the rows, and later pages append to them.
		            if (pageNum == 0)
		            	adapter.getInfoList().clear();
		            adapter.getInfoList().addAll(disList);
		            adapter.notifyDataSetChanged();
		        } else {
		        	// A failed search stops paging but leaves the rows already shown.
		        	mAct.refreshList.setPullLoadEnable(false);
		        }
		      }
		    };
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A city picked in the chooser (request 100, result 202) becomes the search city, and the
		// list reloads in the current mode.
		if (requestCode == 100 && resultCode == 202) {
			// 城市搜索界面返回,刷新list
			sdCity = (SourceData) data.getExtras().get("source_data_city");
			locCity = sdCity.name;
			mAct.tvCenterCity.setText(sdCity.name);
			loadLocationInfo();
		}
	}

	public void onItemClick(LocationInfo locInfo) {
		// A null item builds a location from the application's address and coordinates;
		// parseDouble throws if lat or lon is not numeric.
		if (locInfo == null){
			locInfo = new LocationInfo();
			locInfo.setName(((HlsApplication) mAct.getApplication()).locAddress);
			locInfo.setLatitude(Double.parseDouble(((HlsApplication) mAct.getApplication()).lat));
			locInfo.setLongitude(Double.parseDouble(((HlsApplication) mAct.getApplication()).lon));
		} else 
			dbLocationHelper.saveOrUpdateLocation(locInfo);
			// Only the save belongs to the else branch; the label, result 808 with location_info,
			// and finish run for both branches.
			mAct.tvLocationLabel.setText(locInfo.getName());
			Intent it = new Intent();
			it.putExtra("location_info", locInfo);
			mAct.setResult(808, it);
			mAct.finish();
	}
	public void onLoadMore(){
		// The page is advanced before the request, and the reply appends because pageNum is now
		// above 0.
		pageNum++;
		loadLocationInfo();
	}
	public void onRefresh() {
		pageNum = 0;
		// Load-more is switched back on here, and the reply decides again whether it stays on.
		mAct.refreshList.setPullLoadEnable(true);
		loadLocationInfo();
	}
}
