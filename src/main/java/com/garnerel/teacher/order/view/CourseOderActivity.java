/*
 * Shows a teacher's orders in three tabs over one pull-to-refresh list, loading them ten at a
 * time. Each load goes through loadData, which hands GetTeacherOrderListTask a handler message. A
 * reply with what 0 replaces the current tab's list with a first page, and what 1 appends another
 * page. what 2 opens a chat depending on the status code in arg1. ContentStatu picks the tab, the
 * adapter that is filled and the order group sent, while pageNo counts the pages received and sets
 * the next record range. Row buttons and row clicks read a List<String> tag to start renewal
 * checks, reservation time picking or order detail screens.
 */
package com.garnerel.teacher.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.common.OrderCheckUtil.BuyCourseTimeListener;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.task.NeedIMAccountTask;
import com.garnerel.teacher.order.adapter.MyOrderDaiChengJiao;
import com.garnerel.teacher.order.adapter.MyOrderQiTa;
import com.garnerel.teacher.order.adapter.MyOrderShangKeZhong;
import com.garnerel.teacher.order.pojo.MyOrder;
import com.garnerel.teacher.order.pojo.Order;
import com.garnerel.teacher.order.task.GetTeacherOrderListTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的订单
 */
public class CourseOderActivity extends Activity implements RefreshListViewListener, BuyCourseTimeListener {
	Activity context = this;
	/** 每页条数*/
	private int pageSize = 10;
	/**
	 * All three adapters are built in onCreate around the same ordData list. Only the current
	 * tab's adapter is attached to refreshlv.
	 */
	MyOrderDaiChengJiao dcjAdapter;
	MyOrderShangKeZhong skzAdapter;
	MyOrderQiTa qtAdapter;
	@ViewInject(R.id.rl_myorder_btn)
	private RelativeLayout btn;
	@ViewInject(R.id.back)
	private Button back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.radioGroup1)
	private RadioGroup menu;
	@ViewInject(R.id.myorder_radio1)
	private RadioButton rb1;
	@ViewInject(R.id.myorder_radio2)
	private RadioButton rb2;
	@ViewInject(R.id.myorder_radio3)
	private RadioButton rb3;
	/** 数据源*/
	private List<Order> ordData;
	/** 常量1--待成交 2--上课中 3--其他 */
	private final int ONETAB = 1;
	private final int TWOTAB = 2;
	private final int THREETAB = 3;
	/** 当前标签页 */
	int ContentStatu = ONETAB;
	/** 聊天对象信息*/
	String chatUserPic, parentId, parentName;
	@ViewInject(R.id.id_refreshlv)
	RefreshListView refreshlv;
	public View.OnClickListener GoChat;
	public View.OnClickListener xuKe1;
	public View.OnClickListener xuKe2;
	public View.OnClickListener quRenKeShi;
	LoadingDialog dialog;
	/**
	 * Set from the count field of each reply. fillListData compares it with the number of listed
	 * orders to decide whether more pages exist.
	 */
	int pageCount;
	/** 续课传递至下一页的信息 */ 
	List<String> orderinfo;
	/**
	 * Number of pages already placed in the current list. loadData turns it into the record range
	 * of the next request.
	 */
	private int pageNo=0;
	/** 预约课时传递至下一页的信息 */
	String date = "";
	/**
	 * Default time window passed to the reservation screen. date stays empty.
	 */
	String startTime = "00:00";
	String endTime = "24:00";
	boolean lock = true;
	/** handler处理*/
	HlsHandle handler = new HlsHandle() {
		// Runs on every reply. The loading dialog is dismissed first, then msg.what selects first
		// page (0), next page (1) or chat start (2).
		public void handleMessage(Message msg) {
			if (dialog.isShowing()){
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				refreshlv.stopRefresh();
				MyOrder md = (MyOrder) msg.obj;
				// An empty first page still goes through showNoData, so the rows of the previous
				// tab are cleared and load-more is switched off.
				if(md.order==null||md.order.isEmpty()){
					showNoData();
					break;
				}
				// The total is refreshed before filling, because fillListData compares the new
				// list size against it.
				pageCount = md.count;
				showTabListData(md.order);
				break;
			case 1:
				refreshlv.stopLoadMore();
				MyOrder data = (MyOrder) msg.obj;
				if(data.order==null||data.order.isEmpty()){
					// No further page: the orders shown stay, and load-more is turned off.
					refreshlv.setPullLoadEnable(false);
					break;
				}
				pageCount = data.count;
				switch (ContentStatu) {
				case ONETAB:
					fillListData(data.order);
					dcjAdapter.notifyDataSetChanged();
					break;
				case TWOTAB:
					fillListData(data.order);
					skzAdapter.notifyDataSetChanged();
					break;
				case THREETAB:
					fillListData(data.order);
					qtAdapter.notifyDataSetChanged();
					break;
				}
				break;
			case 2:
				// Both branches open the chat with the same extras. A 400 also asks
				// NeedIMAccountTask to create the account for parentId, reusing a what 0 message.
				// Any other code opens nothing.
				if (msg.arg1==200) {
					// 不是第一次，服务器已经创建信息
					startActivity(new Intent(context, ChatActivity.class).putExtra("userId", parentId)
							.putExtra("userName", parentName).putExtra("selfPic", PrefsStore.getString("user_pic"))
							.putExtra("chatUserPic", chatUserPic));
				} else if(msg.arg1 ==400) {
					// 第一次，服务器返回400，通知服务器创建
					BaseRequestParam params = new BaseRequestParam();
					params.req = new HashMap<String, Object>();
					params.req.put("user_id", parentId);
					new NeedIMAccountTask().execute(handler.obtainMessage(0),
							params);
					startActivity(new Intent(context, ChatActivity.class).putExtra("userId", parentId)
							.putExtra("userName", parentName).putExtra("selfPic", PrefsStore.getString("user_pic"))
							.putExtra("chatUserPic", chatUserPic));
				}
				lock = true;
				break;
			}
		}
	};
	
	public CourseOderActivity() {
		super();
	}

	private void InitClickListener() {
		/** 确认续课 */
		xuKe1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row tag holds the parent id, order id and price at indices 0, 1 and 2, as
				// read by sendCheckOrderTask and openBuyCourseTimeActivity.
				CourseOderActivity.this.orderinfo = (List<String>) v.getTag();
				sendCheckOrderTask();
			}
		};
		
		quRenKeShi = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens time selection in its time mode with the default window and the order id
				// from index 0 of the row tag. The result returns under request code 100.
				Intent intent = new Intent(CourseOderActivity.this, RevervationTimeSelectionActivity.class);
				intent.putExtra("showHideFlag", "time");
				intent.putExtra("date", date);
				intent.putExtra("startTime", startTime);
				intent.putExtra("endTime", endTime);
				intent.putExtra("order_id", ((List<String>) v.getTag()).get(0));
				startActivityForResult(intent, 100);
			}
		};
		/** 续课 */
		xuKe2 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CourseOderActivity.this.orderinfo = (List<String>) v.getTag();
				sendCheckOrderTask();
			}
		};
		/** 点击聊天 */
		GoChat = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
	}

	/** 增设分页符--设置adapter */
	final void fillListData(List<Order> fatherList) {
		// Counted before the size check. After showTabListData resets to 0 and fills the first
		// page, pageNo is 1, so the next loadData asks for records 11 to 20.
		pageNo++;
		List<Order> fList = null;
		switch (ContentStatu) {
		case ONETAB:
			fList = dcjAdapter.GetList();
			fList.addAll(fatherList);
			break;
		case TWOTAB:
			fList = skzAdapter.GetList();
			fList.addAll(fatherList);
			break;
		case THREETAB:
			fList = qtAdapter.GetList();
			fList.addAll(fatherList);
			break;
		}
		// Example: a total of 23 gives list sizes 10, 20 and 23 after three pages. Only the third
		// equals pageCount, so load-more is disabled there.
		if (fList.size() == pageCount) {
			refreshlv.setPullLoadEnable(false);
			refreshlv.stopLoadMore();
		} else {
			refreshlv.setPullLoadEnable(true);
		}
	}

	private void loadData(Message msg, int showOrderGroup) {
		String userId = PrefsStore.getString("user_id");
		// One-based inclusive range: pageNo 0 asks for records 1 to 10, and pageNo 2 asks for 21
		// to 30.
		int startRecord = pageNo * pageSize + 1;
		int endRecord = pageSize * (pageNo + 1);
		BaseRequestParam req = new BaseRequestParam();
		req.req = new HashMap<String, Object>();
		req.req.put("teacher_id", userId);
		req.req.put("start_record", startRecord);
		req.req.put("end_record", endRecord);
		req.req.put("total_need", true);
		// The tab number, 1 to 3, is sent as the order group.
		req.req.put("show_ordergroup",showOrderGroup);
		new GetTeacherOrderListTask().execute(msg, req);
	}
	
	final void showNoData() {
		// With pageCount 0 and an empty list, the size check in fillListData already matches, so
		// load-more ends up disabled.
		pageCount = 0;
		List<Order> lo = new ArrayList<Order>();
		showTabListData(lo);
		refreshlv.setPullLoadEnable(false);
	}
	
	@OnRadioGroupCheckedChange(R.id.radioGroup1)
	public void CheckedChangeListener(RadioGroup v, int checkedId) {
		// Clears the list of dcjAdapter whichever tab is checked, then restarts paging from page 0
		// before the new adapter is attached.
		dcjAdapter.GetList().clear();
		pageNo = 0;
		if (checkedId == rb1.getId()) {
			ContentStatu = ONETAB;
			refreshlv.setPullLoadEnable(true);
			refreshlv.setPullRefreshEnable(true);
			refreshlv.setAdapter(dcjAdapter);
		} else if (checkedId == rb2.getId()) {
			ContentStatu = TWOTAB;
			refreshlv.setPullLoadEnable(true);
			refreshlv.setPullRefreshEnable(true);
			refreshlv.setAdapter(skzAdapter);
		} else if (checkedId == rb3.getId()) {
			ContentStatu = THREETAB;
			refreshlv.setPullLoadEnable(true);
			refreshlv.setPullRefreshEnable(true);
			refreshlv.setAdapter(qtAdapter);
		}
		if (dialog == null) {
			dialog = new LoadingDialog(this);
		}
		dialog.show();
 		// Loaded with what 0, so the reply replaces the list instead of appending to it.
 		loadData(handler.obtainMessage(0), ContentStatu);
	}

	@OnClick({ R.id.rl_myorder_btn, R.id.back })
	public void Click(View v) {
		if (v == btn) {
			// 创建订单
			Intent intent = new Intent(this, CreateOderActivity.class);
			intent.putExtra("parent_id", "check");
			// Order creation returns under request code 0, the same code the renewal screen uses.
			startActivityForResult(intent, 0);
			MobclickAgent.onEvent(this,"creatOrder");
		} else if (v == back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myoder_layout);
		ViewUtils.inject(this);
		dialog = new LoadingDialog(this);
		title.setText("我的订单");

		ordData = new ArrayList<Order>();
		refreshlv.setOnRefreshListViewListener(this);
		refreshlv.setPullLoadEnable(true);
		refreshlv.setPullRefreshEnable(true);
		
		InitClickListener();
		dcjAdapter = new MyOrderDaiChengJiao(context, ordData, GoChat);
		skzAdapter = new MyOrderShangKeZhong(context, ordData, xuKe1, quRenKeShi, GoChat);
		qtAdapter = new MyOrderQiTa(context, ordData, xuKe2, GoChat);
		// Tab labels come from the base_data show_ordergroup list, which needs at least three
		// entries for the get calls below.
		LinkedList<SourceData> orderGroups = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("show_ordergroup");
		rb1.setText(orderGroups.get(0).name);
		rb2.setText(orderGroups.get(1).name);
		rb3.setText(orderGroups.get(2).name);
		// Selects the first tab, matching the initial ContentStatu that onResume loads.
		menu.check(rb1.getId());
		refreshlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listview, View item, int position, long id) {
				// Rows carry their order id at index 0 and a numeric status at index 1. A
				// non-numeric status makes parseInt throw, and statuses not listed below open
				// nothing.
				List<String> order_state = (List<String>) item.getTag();
				int status = Integer.parseInt(order_state.get(1));
				String order_id = order_state.get(0);
				Intent intent = null;
				switch (status) {
				case 6:
				case 8:
				case 12:
					// 上课中
					intent = new Intent(CourseOderActivity.this, InfoOrderShangKeZhongActivity.class);
					intent.putExtra("order_id", order_id);
					intent.putExtra("state", status);
					startActivity(intent);
					break;
				case 7:
				case 18:
					// 待成交
					intent = new Intent(CourseOderActivity.this, InfoOrderDaiChengJiaoActivity.class);
					intent.putExtra("order_id", order_id);
					startActivity(intent);
					break;
				case 10:
					// 作废
					intent = new Intent(CourseOderActivity.this, InfoOrderZuoFeiActivity.class);
					intent.putExtra("order_id", order_id);
					startActivity(intent);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
		// Uses the current pageNo, so the request continues after the pages already listed, and
		// what 1 makes the reply append.
		loadData(handler.obtainMessage(1), ContentStatu);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MyOrderPage");
	}

	@Override
	public void onRefresh() {
		// Restarting at page 0 makes the reply replace the list.
		pageNo = 0;
		loadData(handler.obtainMessage(0), ContentStatu);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the first page each time the screen returns to the front, for example after the
		// create or renewal screens close.
		pageNo = 0;
		loadData(handler.obtainMessage(0), ContentStatu);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MyOrderPage");
	}

	@Override
	public void openBuyCourseTimeActivity() {
		Intent intent = new Intent(this, XuKeCreateOderActivity.class);
		// Index 0 of the stored tag goes out as parent_id and index 1 as order_id, matching the
		// values passed to the order check.
		intent.putExtra("parent_id", orderinfo.get(0));
		intent.putExtra("order_id", orderinfo.get(1));
		intent.putExtra("price", orderinfo.get(2));
		startActivityForResult(intent, 0);
	}

	@Override
	public void openRevervationActivity() {
		//什么也不做 留着 为了实现 OrderCheckUtil.BuyCourseTimeListener 接口
	}

	@Override
	public void sendCheckOrderTask() {
		// Passes this activity both as the context and as the BuyCourseTimeListener. It also
		// passes the parent id and order id from the row tag that the clicked button stored in
		// orderinfo.
		new OrderCheckUtil(this, this, 1).sendCheckOrderTask(PrefsStore.getString("user_id"), orderinfo.get(0), "", "", orderinfo.get(1));
	}
	
	protected void showTabListData(List<Order> data) {
		// A first page replaces the list, so the pages received start again from this one.
		pageNo = 0;
		// Clears the active tab's list and refills it through fillListData. That call sets pageNo
		// to 1 and decides the load-more state.
		switch (ContentStatu) {
		case ONETAB:// 待成交
			dcjAdapter.GetList().clear();
			fillListData(data);
			dcjAdapter.notifyDataSetChanged();
			break;
		case TWOTAB:
			skzAdapter.GetList().clear();
			fillListData(data);
			skzAdapter.notifyDataSetChanged();
			break;
		case THREETAB: // 其他
			qtAdapter.GetList().clear();
			fillListData(data);
			qtAdapter.notifyDataSetChanged();
			break;
		}
	}
}
