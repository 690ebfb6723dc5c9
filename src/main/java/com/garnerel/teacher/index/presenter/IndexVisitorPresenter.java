/*
 * Presenter for a paged list screen that holds the city, filter and sort choices, sends them page
 * by page through ReqOrderTeacherVisitListTask and shows the results in IndexVisitorListAdapter.
 * loadData passes the task a Message whose what is 1 for a fresh first page or 2 for the next
 * page, and the handler below uses that code to replace or append the list. pageNo, pageCount,
 * reqParam, hmSData and sdCity are shared by the request, result and filter paths. initData must
 * run before onResume, because the adapter, ad manager and city panel are created there. onResume
 * and onPause register and unregister the EventBus subscriptions that switch the screen to its
 * no-network or retry state.
 */
package com.garnerel.teacher.index.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.city.CityPickerCallback;
import com.garnerel.city.CityPopupHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ad.AdManager;
import com.garnerel.common.lbs.LbsManager;
import com.garnerel.event.DialogMessage;
import com.garnerel.event.DialogMessageHolder;
import com.garnerel.event.NetworkTipPopup;
import com.garnerel.event.RefreshCallback;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.adapter.IndexVisitorListAdapter;
import com.garnerel.teacher.index.pojo.IndexNeedOrder;
import com.garnerel.teacher.index.pojo.IndexNeedOrderList;
import com.garnerel.teacher.index.task.ReqOrderTeacherVisitListTask;
import com.garnerel.teacher.index.view.IndexVisitorFragment;
import com.garnerel.teacher.index.view.IndexVisitorTermActivity;
import com.garnerel.teacher.index.view.SearchActivity;
import com.garnerel.teacher.location.pojo.LocationInfo;
import com.garnerel.teacher.user.view.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import de.greenrobot.event.EventBus;

public class IndexVisitorPresenter extends LbsManager implements CityPickerCallback {

    private String TAG = IndexVisitorPresenter.class.getSimpleName();
    IndexVisitorFragment mAct;
    /**
     * Used both when the filter screen is started and when its result is checked, so the two must
     * stay the same value.
     */
    private static final int RQUEST_CODE_SEARCH = 100;
    /**
     * Zero-based count of pages already appended; loadParam turns it into a record range and
     * fillListData advances it after each page.
     */
    private int pageNo = 0;
    private int pageSize = 10;
    /**
     * Total number of records reported by the server for the current query; fillListData compares
     * the list size with it to decide whether more pages exist.
     */
    int pageCount = 0;
    IndexVisitorListAdapter tAdapter;
    /**
     * Holds the filter state between requests; loadParam reads it on every load, so a change here
     * affects the next page as well as the next refresh.
     */
    ReqParam reqParam = new ReqParam(this);
    LoadingDialog dialog;
    private AdManager admanager;
    private LocationInfo locInfo;
    private CityPopupHelper cityChoosePanel;
    private String selectedCityId = "";



    /**
     * Plain holder for request values. paramCity starts as "1" to match the default city set in
     * initData, and paramAsc starts false because it is never set in the constructor.
     */
    class ReqParam {
        final IndexVisitorPresenter presenter;
        public String paramGrade;
        public String paramSubject;
        public String paramGender;
        public String paramOrder;
        public String paramCity;
        public String district;
        public String paramExpectedAdd;
        public String paramAddLat;
        public String paramAddlon;
        public int paramStartRecord;
        public int paramEndRecord;

        public boolean paramAsc;

        ReqParam(IndexVisitorPresenter presenter) {
            this.presenter = presenter;
            paramGrade = "";
            paramSubject = "";
            paramGender = "";
            paramOrder = "";
            paramCity = "1";
            district="";
            paramExpectedAdd = "";
            paramAddLat = "";
            paramAddlon = "";
        }
    }

    SourceDataHelper helper;
    private List<SourceData> cityData;
    private SourceData sdCity;//选择的城市
    /**
     * Maps the filter keys grade, subject, sort, sex and cityArea to the chosen SourceData; it is
     * sent to the filter screen and replaced by that screen's result.
     */
    private HashMap<String, SourceData> hmSData = new HashMap<String, SourceData>();

    /**
     * The handler field initializer has already run when this body starts, so setContext can be
     * called on it here.
     */
    public IndexVisitorPresenter(IndexVisitorFragment mAct) {
        this.mAct = mAct;
        handler.setContext(this.mAct.getActivity());
        dialog = new LoadingDialog(this.mAct.getActivity());
    }

    public void initData(View v) {
            /*
             * 显示列表
             */
        mAct.refListView.setOnRefreshListViewListener(mAct);
        mAct.refListView.addHeaderView(v);
        tAdapter = new IndexVisitorListAdapter(mAct.getActivity());
        mAct.refListView.setAdapter(tAdapter);
        //显示默认城市北京

        mAct.tvTitle.setText("北京");
        sdCity = new SourceData();
        sdCity.id = "1";
        sdCity.name = "北京";

        //初始化请求数据
        helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
        cityData = helper.getSourceDataList("city");

        // One object is stored under grade, subject, sex and cityArea, and its empty id means no
        // filter, which matches the empty strings in ReqParam.
        SourceData tmpData = new SourceData();
        tmpData.id = "";
        tmpData.name = mAct.getString(R.string.txt_all) ;
        hmSData.put("grade", tmpData);
        hmSData.put("subject", tmpData);

        SourceData tmpDataSort = new SourceData();
        tmpDataSort.id = "";
        tmpDataSort.name = "综合排序";
        hmSData.put("sort", tmpDataSort);

        hmSData.put("sex", tmpData);
        hmSData.put("cityArea", tmpData);//城区
        //广告管理器
        admanager = new AdManager(mAct.getActivity(), v);

        mAct.no_network_tip.setVisibility(View.GONE);
        mAct.empty_layout.setVisibility(View.GONE); //没有网络和暂无数据布局

        cityChoosePanel = new CityPopupHelper();
    }

    @Override//设置城市改变箭头样式
    public void changeCityArrowStyle(boolean isClickCity){
        cityChoosePanel.updateArrowIcon(isClickCity, mAct.tvTitle);
    }

    @Override//设置城市改变文本、ID值
    public void changeCityTextValue(SourceData selectedCity){
        // Keeps sdCity, reqParam.paramCity and selectedCityId together so the title, the search
        // extra and the next request all use the new city.
        this.sdCity = selectedCity;
        reqParam.paramCity = sdCity.id;
        mAct.tvTitle.setText(sdCity.name);
        selectedCityId = selectedCity.id;
        // Resets pageNo to 0 before loading, so the list is replaced from record 1 rather than
        // appended.
        onRefresh(); //重新加载第一页
        admanager.reqLoadBannerTask(this.selectedCityId);
    }

    @Override
    public void initLoadAdBanner(String cityId){
        if(admanager != null){
            admanager.reqLoadBannerTask(cityId);
        }
    }

    /**
     * Returns "" until a city is picked in the panel, even though the default city id is "1".
     */
    public String getCurrentCityId(){return selectedCityId;}

    public void onResume() {
            /*
             * umeng 数据统计。监控页面启动
             */
        MobclickAgent.onPageStart("GuestPage");
        // Each return to the page starts over from records 1 to 10 and, through message code 1,
        // replaces the list instead of appending to it.
        pageNo = 0;
        // 注册事件
        EventBus.getDefault().register(this);
        loadData(handler.obtainMessage(1));
        if(admanager != null){
            admanager.reStart();
        }
    }

    public void onPause() {
            /*
             * umeng 数据统计
             */
        MobclickAgent.onPageEnd("GuestPage");
        EventBus.getDefault().unregister(this);
        if(admanager != null){
            admanager.stop();
        }
    }

    /**
     * A count of 1 means the popup has not been shown yet; countDown drops it to 0 so later events
     * skip the popup. The retry button replaces dlg_is_show to re-arm it, while
     * dlg_refresh_is_show is not replaced in the shown code.
     */
    CountDownLatch dlg_is_show = new CountDownLatch(1);
    private CountDownLatch dlg_refresh_is_show = new CountDownLatch(1);

    /**
     * 网络异常事件：显示无网络提示
     */
    public void onEvent(DialogMessage msg) {
        // The request will not report back through the handler, so the loading dialog is closed
        // here.
        dismissDialog();
        if (dlg_is_show.getCount() > 0) {
            NetworkTipPopup.getInstance().showNetSettingsPopup(mAct.getActivity());
            dlg_is_show.countDown();
        }
        mAct.refListView.setVisibility(View.GONE);
        mAct.no_network_tip.setVisibility(View.VISIBLE);
        mAct.retry_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh latch lets the settings popup appear again if the retry fails too.
                dlg_is_show = new CountDownLatch(1);
                mAct.refListView.setVisibility(View.VISIBLE);
                mAct.no_network_tip.setVisibility(View.GONE);
                onRefresh();
            }
        });
    }

    /**
     * 加载失败事件：停止刷新并提示重新加载
     */
    public void onEvent(DialogMessageHolder msg) {
        // Ends both spinners because the failed request may have come from either a
        // pull-to-refresh or a load-more.
        mAct.refListView.stopLoadMore();
        mAct.refListView.stopRefresh();
        if (dlg_refresh_is_show.getCount() > 0){
            NetworkTipPopup.getInstance()
                    .showRefreshPopup(new RefreshCallback() {
                        @Override
                        public void doRefresh() {
                            onRefresh();
                        }
                    }, mAct.getActivity());
            dlg_refresh_is_show.countDown();
        }
    }

    public void doBtnLogin(){
        Intent intent = new Intent(mAct.getActivity(), LoginActivity.class);
        mAct.getActivity().startActivity(intent);
        // The current activity is finished, so returning from login does not come back to this
        // screen.
        mAct.getActivity().finish();
    }

    public void doBtnMenuSearch(){
        Intent intent = new Intent(mAct.getActivity(), SearchActivity.class);
        // Sends sdCity.id, which starts as "1" and follows changes from the city panel and the
        // filter result.
        intent.putExtra("city_id", sdCity.id);
        mAct.startActivity(intent);
    }


    /**
     * 根据返回结果的code跳转到不同的界面
     *
     * @param requestCode
     *            请求跳转的code
     * @param resultCode
     *            从界面返回的结果代码
     * @param data
     *            数据
     */
    public void doActivityResult(int requestCode, int resultCode, Intent data) {
        mAct.empty_layout.setVisibility(View.GONE);
        if (requestCode == RQUEST_CODE_SEARCH) {
            if (resultCode == 200) {
                // The returned map replaces hmSData, so the next filter screen opens with these
                // choices already selected.
                HashMap<String, SourceData> hmResultType = (HashMap<String, SourceData>) data.getExtras().get("search_type");
                hmSData = hmResultType;
                SourceData datetype = hmResultType.get("grade");
                mAct.tvGrade.setText(datetype.name);
                reqParam.paramGrade = datetype.id;
                SourceData dataDistrict = hmResultType.get("cityArea");
                mAct.tvCityArea.setText(dataDistrict.name);
                reqParam.district = dataDistrict.id;
                datetype = hmResultType.get("subject");
                mAct.tvSubject.setText(datetype.name);
                reqParam.paramSubject = datetype.id;

                /**
                 * 综合排序通过排序、价格的升降请求参数来处理
                 * 根据ID判断,-1为按距离从近到远排序、1为按价格从低到高排序、2为按价格从高到低
                 */
                SourceData datesort = hmResultType.get("sort");

                // Only three sort cases change the request. For example, id "2" gives order
                // "price" with asc false and clears the address fields. An empty id clears order
                // and address but keeps the previous paramAsc, and any other id leaves all sort
                // fields as they were.
                if (datesort.id.equals("-1")) {//-1为按距离从近到远排序
                    reqParam.paramOrder = "distance";
                    reqParam.paramAsc = true;

                    // Distance sort reads the location from the result extras; it is stored in
                    // locInfo so doLinlayTerm can send it back to the filter screen.
                    locInfo = (LocationInfo) data.getExtras().get("location_info");

                    reqParam.paramExpectedAdd = locInfo.getName();
                    reqParam.paramAddLat = String.valueOf(locInfo.getLatitude());
                    reqParam.paramAddlon = String.valueOf(locInfo.getLongitude());

                    mAct.tvSort.setText("按距离从近到远");
                } else if (datesort.id.equals("1") || datesort.id.equals("2")) {
                    mAct.tvSort.setText(datesort.name);
                    if (datesort.id.equals("1")) {
                        reqParam.paramOrder = "price";
                        reqParam.paramAsc = true;
                    } else if (datesort.id.equals("2")) {
                        reqParam.paramOrder = "price";
                        reqParam.paramAsc = false;
                    }
                    reqParam.paramExpectedAdd = "";
                    reqParam.paramAddLat = "";
                    reqParam.paramAddlon = "";

                } else if (AppHelper.isEmpty(datesort.id)) {
                    reqParam.paramOrder = "";
                    reqParam.paramExpectedAdd = "";
                    reqParam.paramAddLat = "";
                    reqParam.paramAddlon = "";
                    mAct.tvSort.setText(datesort.name);
                }

                datetype = hmResultType.get("sex");
                mAct.tvSex.setText(datetype.name);
                reqParam.paramGender = datetype.id;

                // Only the page counter is reset here; no request is sent from this method.
                pageNo = 0;
            } else if (resultCode == 300) {
                // Updates sdCity and the request city but not selectedCityId, so getCurrentCityId
                // and the city panel keep the previous value.
                sdCity = (SourceData) data.getExtras().get("citySource");
                reqParam.paramCity = sdCity.id;
                mAct.tvTitle.setText(sdCity.name);
            }
        }
    }

    /**
     * 筛选条件按钮点击动作
     */
    public void doLinlayTerm() {
        Intent intent = new Intent(mAct.getActivity(), IndexVisitorTermActivity.class);
        intent.putExtra("search_type", hmSData);
        intent.putExtra("sel_sourcedata", sdCity);
        // locInfo stays null until a distance sort has been returned once.
        intent.putExtra("location_info", locInfo);
        mAct.startActivityForResult(intent, RQUEST_CODE_SEARCH);
    }

    /**城市选择面板激活*/
    public void doChooseCity(RelativeLayout rlTop){
        // Passes selectedCityId so the panel knows the current choice; its callbacks come back to
        // changeCityArrowStyle and changeCityTextValue.
        cityChoosePanel.show(this, mAct.getActivity(), rlTop, selectedCityId);
    }

    /**
     * 加载成功后对数据的处理
     *
     * @param records
     */
    final void fillListData(List<IndexNeedOrder> records) {
        // Appends to the adapter's own list, so the caller has to call notifyDataSetChanged. For a
        // count of 23, the sizes become 10, 20 and 23, and load-more is turned off only at the
        // last step because the test is an exact match.
        pageNo++;
        List<IndexNeedOrder> oldlist = tAdapter.getList();
        // 根据pageNo 把的分页数据渲染到列表上
        oldlist.addAll(records);
        if (oldlist.size() == pageCount) {
            mAct.refListView.setPullLoadEnable(false);
            mAct.refListView.stopLoadMore();
        }else{
            mAct.refListView.setPullLoadEnable(true);
        }
    }

    /**
     * 一览下拉刷新动作监听器。
     */
    public void onRefresh() {
        pageNo = 0;
        // Code 1 makes the handler clear the list before filling it.
        loadData(handler.obtainMessage(1));
    }

    /**
     * 一览上拉加载更多动作监听器。
     */
    public void onLoadMore() {
        // pageNo is not reset, so the range continues after the pages already shown and the
        // handler appends them.
        loadData(handler.obtainMessage(2));
    }

    /**
     * 页面加载数据
     */
    private void loadData(Message msg) {
        // The dialog is closed either in handleMessage or in the network-error event.
        dialog.show();
        BaseRequestParam param = loadParam();// 获取到请求参数
        // 获取到请求参数后去请求数据
        new ReqOrderTeacherVisitListTask().execute(msg, param);
    }

    /**
     * 初始化请求参数
     *
     * @return
     */
    private BaseRequestParam loadParam() {
        // Builds a 1-based inclusive range: pageNo 0 gives records 1 to 10, and pageNo 2 gives
        // records 21 to 30.
        reqParam.paramStartRecord = (pageNo * pageSize) + 1;
        reqParam.paramEndRecord = (pageSize * (pageNo + 1));// 因为进来First页面是pagzero

        com.garnerel.common.BaseRequestParam param = new BaseRequestParam();
        param.req = new HashMap<String, Object>();
        param.req.put("grade", reqParam.paramGrade);
        param.req.put("subject", reqParam.paramSubject);
        param.req.put("gender", reqParam.paramGender);
        param.req.put("order", reqParam.paramOrder);
        param.req.put("asc", reqParam.paramAsc);
        param.req.put("city", reqParam.paramCity);
        param.req.put("district", reqParam.district);

        // person_online and total_need are sent with every request, whatever filters are set.
        param.req.put("person_online", true);
        param.req.put("expected_add", "");
        param.req.put("add_lat", ((HlsApplication) mAct.getActivity().getApplication()).lat);
        param.req.put("add_lon", ((HlsApplication) mAct.getActivity().getApplication()).lon);
        param.req.put("start_record", reqParam.paramStartRecord);
        param.req.put("end_record", reqParam.paramEndRecord);
        param.req.put("total_need", true);
        // HashMap.put replaces the earlier value for the same key, so expected_add, add_lat and
        // add_lon are sent as the reqParam values, which are empty strings unless a distance sort
        // was chosen.
        param.req.put("expected_add", reqParam.paramExpectedAdd);
        param.req.put("add_lat", reqParam.paramAddLat);
        param.req.put("add_lon", reqParam.paramAddlon);
        return param;
    }

    /**
     * 显示无数据
     */
    final void showNoData() {
        // The list is cleared and load-more disabled.
        pageCount = 0;
        List<IndexNeedOrder> oldlist = tAdapter.getList();
        oldlist.clear();
        tAdapter.notifyDataSetChanged();
        mAct.refListView.setPullLoadEnable(false);
        mAct.empty_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载中对话框
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 处理列表数据加载结果的消息
     */
    @SuppressLint("HandlerLeak")
    public HlsHandle handler = new HlsHandle() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            // 关闭等待框
            if (dialog.isShowing())
                dialog.dismiss();
            // Any earlier empty state is hidden before the result is shown, and showNoData turns
            // it on again if the first page is empty.
            mAct.empty_layout.setVisibility(View.GONE);
            switch (msg.what) {
                case 1: // 刷新第一页
                    IndexNeedOrderList needlist = (IndexNeedOrderList) msg.obj;
                    mAct.refListView.stopRefresh();

                    if ((null == needlist.reqorder_list)
                            || needlist.reqorder_list.isEmpty()) {
                        showNoData();
                        break;
                    } else {
                        // pageCount must be set before fillListData, because fillListData compares
                        // the list size with it.
                        pageCount = needlist.count;
                        List<IndexNeedOrder> oldlist = tAdapter.getList();
                        // Clearing first means a refresh replaces what is shown instead of adding
                        // to it; fillListData then moves pageNo from 0 to 1.
                        oldlist.clear();
                        // 根据pageNo 把的分页数据渲染到列表上
                        fillListData(needlist.reqorder_list);
                        tAdapter.notifyDataSetChanged();
                    }

                    break;
                case 2: // 加载更多
                    mAct.refListView.stopLoadMore();
                    IndexNeedOrderList needlistLoad = (IndexNeedOrderList) msg.obj;

                    if ((null == needlistLoad.reqorder_list)
                            || needlistLoad.reqorder_list.isEmpty()) {
                        // No further page: the rows shown stay, and load-more is turned off.
                        mAct.refListView.setPullLoadEnable(false);
                        break;
                    } else {
                        // 根据pageNo 把分页数据渲染到列表上
                        fillListData(needlistLoad.reqorder_list);
                        tAdapter.notifyDataSetChanged();
                    }

                    break;
                case 402: // 需要重新登录
                    HlsApplication app = (HlsApplication) mAct.getActivity()
                            .getApplication();
                    // The same what code is passed on, so the application handler decides how a
                    // re-login is done.
                    app.handler.sendEmptyMessage(msg.what);
                    break;
                default:
                    super.handleMessage(msg);
                    break;

            }
            // Message.getData creates an empty Bundle when none was set, so this check passes for
            // every message, whatever its code.
            if (msg.getData() != null) {
                super.doHandleErrorMessage(msg.getData());
            }
        }
    };

    @Override
    public void initLbsCity() {
        // Falls back to the default city. curCity and cityId are inherited from LbsManager, and
        // sdCity is changed in place while reqParam.paramCity and selectedCityId stay as they
        // were.
        curCity = "北京";
        cityId = "1";
        mAct.tvTitle.setText(curCity);
        if(sdCity != null){
            sdCity.name = curCity;
            sdCity.id = cityId;
        }
    }
}
