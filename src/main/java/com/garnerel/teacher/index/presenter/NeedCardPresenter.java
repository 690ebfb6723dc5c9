/*
 * Drives the teacher-side list of demand orders. It builds paged list requests from the filter
 * state in ReqParam, runs them on a background task, and renders the replies that come back
 * through the HlsHandle. onResume and onRefresh restart at page 0 and replace the list, while
 * onLoadMore appends the next page; fillListData and showNoData keep pageNo and pageCount in step.
 * City and filter choices arrive through changeCityTextValue and onActivityReuslt, which rewrite
 * ReqParam before a later load. initData must run before any load, since it creates the adapter
 * and city picker that the handler and callbacks use.
 */
package com.garnerel.teacher.index.presenter;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.city.CityPickerCallback;
import com.garnerel.city.CityPopupHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.teacher.index.adapter.SugNeedorderListAdapter;
import com.garnerel.teacher.index.pojo.IndexNeedOrder;
import com.garnerel.teacher.index.pojo.IndexNeedOrderList;
import com.garnerel.teacher.index.task.NeedIMAccountTask;
import com.garnerel.teacher.index.task.ReqOrderTeacherVisitListTask;
import com.garnerel.teacher.index.view.IndexVisitorTermActivity;
import com.garnerel.teacher.index.view.SearchActivity;
import com.garnerel.teacher.location.pojo.LocationInfo;
import com.garnerel.teacher.needorder.view.ChatInfoActivity;
import com.garnerel.teacher.needorder.view.NeedCardActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class NeedCardPresenter implements CityPickerCallback{
	private final String TAG = "NeedCardPresenter";
	NeedCardActivity mAct;
	HlsHandle handler;
	/**
	 * Count of pages already shown, where 0 means the next request asks for the first page;
	 * fillListData raises it by one for each non-empty reply.
	 */
	private int pageNo = 0;
	private int pageSize = 10;
	/**
	 * Total number of matching orders, taken from the reply's count field; showNoData sets it back
	 * to 0.
	 */
	int pageCount = 0;
	/**
	 * Current filter choices keyed by grade, subject, sort, sex and cityArea; sent to the filter
	 * screen and replaced by the map it returns.
	 */
	private HashMap<String, SourceData> hmSData;
	LoadingDialog dialog;
	/**
	 * The code a request message is obtained with decides which branch of the handler renders its
	 * reply.
	 */
	private final int MSG_EMOB = 3;
	private final int MSG_NORMAL = 0;
	private final int MSG_LOADMORE = 1;
	private final int MSG_LIKE = 2;
	ReqParam reqParam = new ReqParam();
	/**
	 * Order last tapped in the list; the MSG_EMOB branch reads its parent and student fields to
	 * open the chat.
	 */
	IndexNeedOrder needOrder;
    private CityPopupHelper cityChoosePanel;
    private SourceDataHelper helper;
    private List<SourceData> cityData;
    private LocationInfo locInfo;
    
    public NeedCardPresenter(NeedCardActivity act){
    	this.hmSData = new HashMap<String, SourceData>();
    	this.mAct = act;
		handler = new HlsHandle() {
			@Override
			public void handleMessage(Message msg) {
				// Any reply ends the loading state and hides the empty view; showNoData may show
				// it again.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				mAct.empty_layout.setVisibility(View.GONE);
				switch (msg.what) {
				case MSG_NORMAL:
					mAct.refListView.stopRefresh();
					IndexNeedOrderList needList = (IndexNeedOrderList) msg.obj;
					// An empty first page clears the old rows and shows the empty view instead of
					// keeping stale rows.
					if (needList.reqorder_list == null || needList.reqorder_list.isEmpty()) {
						showNoData();
					} else {
						pageCount = needList.count;
						// Clearing before fillListData makes a refresh replace the list; the
						// caller has reset pageNo to 0, so it becomes 1 here.
						tAdapter.getList().clear();
						fillListData(needList.reqorder_list);
						tAdapter.notifyDataSetChanged();
					}
					break;
				case MSG_LOADMORE:
					mAct.refListView.stopLoadMore();
					IndexNeedOrderList needListLoad = (IndexNeedOrderList) msg.obj;
					if (needListLoad.reqorder_list == null || needListLoad.reqorder_list.isEmpty()) {
						// No further page: the rows shown stay, and load-more is turned off.
						mAct.refListView.setPullLoadEnable(false);
					} else {
						pageCount = needListLoad.count;
						fillListData(needListLoad.reqorder_list);
						tAdapter.notifyDataSetChanged();
					}
					break;
				// Code 402 is passed on to the application-wide handler rather than handled here.
				case 402: {
					((HlsApplication)mAct.getApplication()).handler.sendEmptyMessage(msg.what);
				}
					break;
				case MSG_EMOB:
					// arg1 200 opens the chat directly; 400 first starts a task that creates the
					// parent's IM account by parent id, then opens the chat without waiting for
					// that task.
					if (msg.arg1 == 200){
						mAct.startActivity(new Intent(mAct,ChatInfoActivity.class)
						.putExtra("userId", needOrder.parent_id)
						.putExtra("userName", needOrder.student_name)
						.putExtra("selfPic", PrefsStore.getString("user_pic"))
						.putExtra("chatUserPic", needOrder.parent_pic)
						.putExtra("reqorder_id", needOrder.reqorder_id));
					}else if(msg.arg1 == 400){
						BaseRequestParam param = new BaseRequestParam();
						param.req = new HashMap<String, Object>();
						param.req.put("user_id", needOrder.parent_id);
						new NeedIMAccountTask().execute(handler.obtainMessage(0),param);
						mAct.startActivity(new Intent(mAct,ChatInfoActivity.class)
						.putExtra("userId", needOrder.parent_id)
						.putExtra("userName", needOrder.student_name)
						.putExtra("selfPic", PrefsStore.getString("user_pic"))
						.putExtra("chatUserPic", needOrder.parent_pic)
						.putExtra("reqorder_id", needOrder.reqorder_id));
						
					}
					
					break;
				default:
					super.handleMessage(msg);
					break;
				}
				// After the switch, every message that carries a data bundle is also handed to the
				// base error handling.
				if (msg.getData() != null){
					super.doHandleErrorMessage(msg.getData());
				}

			}
		};
		handler.setContext(mAct);
		dialog = new LoadingDialog(mAct);
    }
	/**
	 * Appends one page and compares the rows held with the server total to decide whether more can
	 * load. Example: count 25 with pages of 10, 10 and 5 gives sizes 10, 20 and 25; load-more
	 * switches off only at 25, when pageNo is 3.
	 */
	final void fillListData(List<IndexNeedOrder> listData) {
		pageNo++;
		List<IndexNeedOrder> list = tAdapter.getList();
		list.addAll(listData);
		if (list.size() == pageCount) {
			mAct.refListView.setPullLoadEnable(false);
			mAct.refListView.stopLoadMore();
		} else {
			mAct.refListView.setPullLoadEnable(true);
		}
	}
	
	private void loadData(Message msg) {
		BaseRequestParam param = loadParam();
		new ReqOrderTeacherVisitListTask().execute(msg, param);
	}
	private BaseRequestParam loadParam() {
		// Records are 1-based and inclusive: pageNo 0 with pageSize 10 asks for 1 to 10, and
		// pageNo 2 asks for 21 to 30.
		reqParam.paramStartRecord = pageNo * pageSize + 1;
		reqParam.paramEndRecord = pageSize * (pageNo + 1);
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("grade", reqParam.paramGrade);
		param.req.put("subject", reqParam.paramSubject);
		param.req.put("gender", reqParam.paramGender);
		param.req.put("order", reqParam.paramOrder);
		param.req.put("asc", reqParam.paramAsc);
		param.req.put("city", reqParam.paramCity);
		param.req.put("district", reqParam.district);
		param.req.put("person_online",true);
		param.req.put("expected_add", "");
		param.req.put("add_lat", ((HlsApplication)mAct.getApplication()).lat);
		param.req.put("add_lon", ((HlsApplication)mAct.getApplication()).lon);
		param.req.put("start_record",reqParam.paramStartRecord);
		param.req.put("end_record",reqParam.paramEndRecord);
		param.req.put("total_need",true);
		
		// 覆盖上面的位置参数
		param.req.put("expected_add",reqParam.paramExpectedAdd);
		// put replaces the earlier values, so the location keys carry reqParam's values, which are
		// empty strings unless distance sorting was chosen.
		param.req.put("add_lat",reqParam.paramAddLat);
		param.req.put("add_lon",reqParam.paramAddlon);
		return param;
	}
	
	/**
	 * Resets to the empty state: pageCount 0, no rows, load-more off and the empty view shown.
	 */
	final void showNoData() {
		pageCount = 0;
		tAdapter.getList().clear();
		tAdapter.notifyDataSetChanged();
		mAct.refListView.setPullLoadEnable(false);
		mAct.empty_layout.setVisibility(View.VISIBLE);
	}

	@Override
    public void changeCityArrowStyle(boolean isUp) {
        cityChoosePanel.updateArrowIcon(isUp, mAct.tvTitle);
    }
    
    SugNeedorderListAdapter tAdapter;
    private SourceData sdCity;
    @Override
    public void changeCityTextValue(SourceData sourceData) {
        // 重新请求接口
        sdCity.id = sourceData.id;
        sdCity.name = sourceData.name;
        selectedCityId = sourceData.id;
        sdCity = sourceData;
        reqParam.paramCity = sdCity.id;
        mAct.tvTitle.setText(sdCity.name);
        onResume();
    }
    private final int RQUEST_CODE_SEARCH = 100;
    /**
     * Opens the filter screen with the current choices, city and distance location; its answer
     * comes back through onActivityReuslt under request code 100.
     */
    public void doLinlayTerm() {
		Intent intent = new Intent(mAct,IndexVisitorTermActivity.class);
		intent.putExtra("search_type", hmSData);
		intent.putExtra("sel_sourcedata", sdCity);
		intent.putExtra("location_info", locInfo);
		intent.putExtra("FLAG", 1);
		mAct.startActivityForResult(intent, RQUEST_CODE_SEARCH);
	}
    public void doMenuSearch() {
		Intent intent = new Intent(mAct, SearchActivity.class);
        // The search screen is limited to the city currently shown.
        intent.putExtra("city_id", sdCity.id);
        mAct.startActivity(intent);
	}
    /**
     * Id of the chosen city; it stays empty until initData finds the saved CITY_ID or a city is
     * picked, and it is passed to the picker.
     */
    private String selectedCityId = "";
    public void doTvTitle(View v) {
        cityChoosePanel.show(this, mAct, v, selectedCityId);
    }
    public String getCurrentCityId() {
        return selectedCityId;
    }   
	/**
	 * Wires the list, adapter and item clicks and sets the starting state; it must run before
	 * onResume so that tAdapter and cityChoosePanel exist.
	 */
	public void initData(View headerView) {
		mAct.refListView.setOnRefreshListViewListener(mAct);
		mAct.refListView.addHeaderView(headerView);
		tAdapter = new SugNeedorderListAdapter(mAct);
		mAct.refListView.setAdapter(tAdapter);
		mAct.tvTitle.setText("北京");
		
		// Defaults to id 1; the loop below overrides this with the city whose id equals the saved
		// CITY_ID, if there is one.
		sdCity = new SourceData();
		sdCity.id = "1";
        sdCity.name = "北京";
        helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
        cityData = helper.getSourceDataList("city");
        for (SourceData city : cityData){
           if(city.id.equals(PrefsStore.getString("CITY_ID"))){
               mAct.tvTitle.setText(city.name);
               sdCity.id = city.id;
               sdCity.name = city.name;
               selectedCityId = city.id;
           }
        }
        // One object serves grade, subject, sex and cityArea, each with an empty id that means no
        // filter.
        SourceData sourceData = new SourceData();
        sourceData.id = "";
        sourceData.name = mAct.getString(2131493441);
        hmSData.put("grade", sourceData);
        hmSData.put("subject", sourceData);
        SourceData sourceDataSort = new SourceData();
        sourceDataSort.id = "";
        sourceDataSort.name = "综合排序";
        hmSData.put("sort", sourceDataSort);
        hmSData.put("sex", sourceData);
        hmSData.put("cityArea", sourceData);
		mAct.refListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions count the header, so the item is read from the list view rather than
				// the adapter; a null item is ignored.
				needOrder = (IndexNeedOrder) mAct.refListView.getItemAtPosition(position);
				if (needOrder != null) {
					try {
						MobclickAgent.onEvent(mAct, "teacherSeeNeedOrder");
						dialog.show();
						mAct.startActivity(new Intent(mAct,ChatInfoActivity.class)
						.putExtra("userId", needOrder.parent_id)
						.putExtra("userName", needOrder.student_name)
						.putExtra("selfPic", PrefsStore.getString("user_pic"))
						.putExtra("chatUserPic", needOrder.parent_pic)
						.putExtra("reqorder_id", needOrder.reqorder_id));
					} catch (Exception e) {
						// A failure while opening the chat is only logged.
						ErrorReporter.logThrowable("" ,e);
					}
				}
			}
		});
		//隐藏
		mAct.empty_layout.setVisibility(View.GONE);
		// The city picker is created last; changeCityArrowStyle and doTvTitle depend on it.
		cityChoosePanel = new CityPopupHelper();
	}

    /**
     * Applies a filter-screen result (200) or a city choice (300) to ReqParam and the header
     * labels; it does not start a load itself.
     */
    public void onActivityReuslt(int requestCode,int resultCode,Intent data) {
    	if (requestCode == RQUEST_CODE_SEARCH){
    		if (resultCode == 200){
    			// 获取的是SourceData
    			hmSData = (HashMap<String, SourceData>) data.getExtras().get("search_type");
    			SourceData sourceDataGrade = hmSData.get("grade");
    			mAct.tvGrade.setText(sourceDataGrade.name);
    			reqParam.paramGrade = sourceDataGrade.id;
    			
    			SourceData sourceDataCityArea = hmSData.get("cityArea");
    			mAct.tvCityArea.setText(sourceDataCityArea.name);
    			reqParam.district = sourceDataCityArea.id;
    			
    			SourceData sourceDataSubject = hmSData.get("subject");
    			mAct.tvSubject.setText(sourceDataSubject.name);
    			reqParam.paramSubject = sourceDataSubject.id;
    			
    			SourceData sourceDataSort = hmSData.get("sort");
    			mAct.tvSort.setText(sourceDataSort.name);
    			// Sort id -1 means distance ascending and needs the returned location_info for the
    			// address and coordinates. Ids 1 and 2 mean price ascending and descending, and an
    			// empty id means default order; all three clear the location fields.
    			if (sourceDataSort.id.equals("-1")){
    				reqParam.paramOrder = "distance";
    				reqParam.paramAsc = true;
    				locInfo = (LocationInfo)data.getExtras().get("location_info");
    				reqParam.paramExpectedAdd = locInfo.getName();
    				reqParam.paramAddLat = String.valueOf(locInfo.getLatitude());
    				reqParam.paramAddlon = String.valueOf(locInfo.getLongitude());
    				mAct.tvSort.setText("按距离从近到远");
    			}else if(sourceDataSort.id.equals("1") || sourceDataSort.id.equals("2")){
    				mAct.tvSort.setText(sourceDataSort.name);
    				if (sourceDataSort.id.equals("1")){
    					reqParam.paramOrder = "price";
        				reqParam.paramAsc = true;
    				}else if(sourceDataSort.id.equals("2")){
    					reqParam.paramOrder = "price";
        				reqParam.paramAsc = false;
    				}
    				reqParam.paramExpectedAdd = "";
    				reqParam.paramAddLat = "";
    				reqParam.paramAddlon = "";
    			} else if (AppHelper.isEmpty(sourceDataSort.id)){
    				reqParam.paramOrder = "";
    				reqParam.paramExpectedAdd = "";
    				reqParam.paramAddLat = "";
    				reqParam.paramAddlon = "";
    				mAct.tvSort.setText(sourceDataSort.name);
    			}
				
				SourceData sourceDataSex = hmSData.get("sex");
    			mAct.tvSex.setText(sourceDataSex.name);
    			reqParam.paramGender = sourceDataSex.id;
    			// Resetting pageNo makes the next load fetch from record 1.
    			pageNo = 0;
    		} else if (resultCode == 300) {
    		    // A city choice only updates the request city, the selected id and the title.
    		    sdCity = (SourceData)data.getExtras().get("citySource");
    		    reqParam.paramCity = sdCity.id;
    		    selectedCityId = sdCity.id;
    		    mAct.tvTitle.setText(sdCity.name);
    		}
    	}
    }
    /**
     * Restarts at the first page; the MSG_NORMAL reply replaces the list.
     */
    public void onRefresh() {
		pageNo = 0;
		loadData(handler.obtainMessage(MSG_NORMAL));
	}

	/**
	 * Keeps pageNo, which fillListData has already advanced, so the next page is requested and
	 * appended.
	 */
	public void onLoadMore() {
		loadData(handler.obtainMessage(MSG_LOADMORE));
	}

	public void onResume() {
		// Same as onRefresh, but it also shows the loading dialog, which the handler dismisses
		// when the reply arrives.
		dialog.show();
		pageNo = 0;
		loadData(handler.obtainMessage(MSG_NORMAL));
	}

	/**
	 * Filter and paging values read by loadParam; an empty string means no filter.
	 */
	class ReqParam{
		public String paramGrade;
		public String paramSubject;
		public String paramGender;
		public String paramOrder;
		public String paramCity;
		public boolean paramAsc;
		public String district;
		// 按距离查询时的地址，否则为空串
		public String paramExpectedAdd;
		// 按距离查询时的纬度
		public String paramAddLat;
		// 按距离查询时的经度
		public String paramAddlon;
		// 分页请求 start_record 字段 开始记录数，从1开始
		public int paramStartRecord;
		// 分页请求 end_record 字段 结束记录数
		public int paramEndRecord;
		
		ReqParam(){
			paramGrade = "";
			paramSubject = "";
			paramGender = "";
			paramOrder = "";
			// The city starts from the saved CITY_ID, or 1 when none is stored.
			paramCity = PrefsStore.getStringOrDefault("CITY_ID", "1");
			paramAsc = true;
			district = "";
			paramExpectedAdd = "";
			paramAddLat = "";
			paramAddlon = "";
		}
	}
}
