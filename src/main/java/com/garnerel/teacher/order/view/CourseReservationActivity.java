/*
 * Shows the signed-in teacher's reservations in three tabs, one per status group (1 pending, 2
 * succeeded, 3 failed), fetched ten records at a time. A tab change, a resume, pull-to-refresh and
 * a successful accept each reset pageNo to 0 and request the first page as message 0. Load-more
 * requests the next range as message 1. Both replies arrive on handler, which fills the adapter of
 * the tab held in courseStatu. fillListData advances pageNo after each page, so loadData's record
 * range follows the pages already shown. Order creation goes through OrderCheckUtil, which calls
 * back into this activity's BuyCourseTimeListener methods.
 */
package com.garnerel.teacher.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.task.NeedIMAccountTask;
import com.garnerel.teacher.order.adapter.MyReservationChengGong;
import com.garnerel.teacher.order.adapter.MyReservationJinXingZhong;
import com.garnerel.teacher.order.adapter.MyReservationShiBai;
import com.garnerel.teacher.order.pojo.MyReservation;
import com.garnerel.teacher.order.pojo.Reservation;
import com.garnerel.teacher.order.pojo.TagMyReservationAccept;
import com.garnerel.teacher.order.task.AcceptReservationTask;
import com.garnerel.teacher.order.task.GetTeacherReservationListTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CourseReservationActivity extends Activity implements
		RefreshListViewListener, BuyCourseTimeListener {
	/**
	 * Used for intents and toasts started from inside the anonymous handlers.
	 */
	Activity context = this;
	@ViewInject(R.id.reservation_back)
	private Button back;// 返回按钮
	@ViewInject(R.id.title_word)
	private TextView title;// 标题
	@ViewInject(R.id.menu)
	private RadioGroup menu;
	@ViewInject(R.id.rb0)
	private RadioButton rb1;
	@ViewInject(R.id.rb1)
	private RadioButton rb2;
	@ViewInject(R.id.rb2)
	private RadioButton rb3;
	MyReservationJinXingZhong jxzAdapter;
	MyReservationChengGong cgAdapter;
	MyReservationShiBai sbAdapter;
	LoadingDialog dialog;
	/**
	 * Total record count from the last non-empty reply; fillListData turns load-more off once the
	 * tab's list holds exactly this many rows.
	 */
	int pageCount;
	/**
	 * Set from the tag of the view clicked for order creation: element 0 is sent as parent_id and
	 * element 1 as reservation_id.
	 */
	List<String> resvationinfo;
	/**
	 * Number of pages already shown for the current tab; at 0 the next request fetches records 1
	 * to 10.
	 */
	int pageNo = 0;
	private int pageSize = 10;// 每页的记录数
	// 当前显示的课程状态,默认为1(尚未处理的);2(成功的);3(失败的)
	int courseStatu = 1; // 1 2 3 的值对应的数据字典 base_data 的 show_reservationgroup 的值
	private final int ONETAB = 1; // 第一个菜单
	private final int TWOTAB = 2; // 第二个菜单
	private final int THREETAB = 3; // 第三菜单
	String parentId; // 家长id
	String parentName; // 家长姓名
	String chatUserPic; // 家长头像
	private final String TAG = "CourseReservationActivity";
	@ViewInject(R.id.reservation_list)
	RefreshListView refreshlv;
	private List<Reservation> resData;
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static CourseReservationActivity courseReservationActivity;

	@OnRadioGroupCheckedChange(R.id.menu)
	public void CheckedChangeListener(RadioGroup group, int id) {
		// Selecting the first tab in onCreate reaches this before onResume, so the dialog may not
		// exist yet; handler needs it non-null when the reply comes.
		if (dialog == null) {
			dialog = new LoadingDialog(CourseReservationActivity.this);
			dialog.show();
		}
		// All three lists are emptied so the chosen tab never shows rows left from an earlier
		// visit before its first page arrives.
		jxzAdapter.GetList().clear();
		cgAdapter.GetList().clear();
		sbAdapter.GetList().clear();

		pageNo = 0;
		if (id == rb1.getId()) {
			// 点击第一页标签
			courseStatu = ONETAB;
			refreshlv.setPullLoadEnable(true);
			refreshlv.setPullRefreshEnable(true);
			refreshlv.setAdapter(jxzAdapter);

		} else if (id == rb2.getId()) {
			// 点击第二页标签
			courseStatu = TWOTAB;
			refreshlv.setPullLoadEnable(true);
			refreshlv.setPullRefreshEnable(true);
			refreshlv.setAdapter(cgAdapter);

		} else if (id == rb3.getId()) {
			// 点击第三页标签
			courseStatu = THREETAB;
			refreshlv.setPullLoadEnable(true);
			refreshlv.setPullRefreshEnable(true);
			refreshlv.setAdapter(sbAdapter);
		}
		loadData(handler.obtainMessage(0), courseStatu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_lists);

		ViewUtils.inject(this);

		// 初始化顶部
		title.setText("我的预约");

		// This one list is handed to all three adapters at construction.
		resData = new ArrayList<Reservation>();
		refreshlv.setOnRefreshListViewListener(this);
		refreshlv.setPullLoadEnable(true);
		refreshlv.setPullRefreshEnable(true);
		courseReservationActivity = this;
		// The listeners must exist before the adapters are built, because their current values are
		// passed in; called later, the adapters would receive null.
		initClickListener();
		jxzAdapter = new MyReservationJinXingZhong(this, resData,
				JieShouYuYue, CreateOrder, handler, GoChat);
		cgAdapter = new MyReservationChengGong(this, resData, GoChat);
		sbAdapter = new MyReservationShiBai(this, resData, GoChat);

		// Tab labels come from the base_data source's show_reservationgroup list; its first three
		// entries label the tabs in order, so it must hold at least three.
		LinkedList<SourceData> links = SourceDataHelper.getInstance()
				.setRootSourceName("base_data")
				.getSourceDataList("show_reservationgroup");
		rb1.setText(links.get(0).name);
		rb2.setText(links.get(1).name);
		rb3.setText(links.get(2).name);
		// Checking the first tab fires CheckedChangeListener, which creates the dialog and loads
		// that tab's first page.
		menu.check(rb1.getId());

	}

	@OnItemClick(R.id.reservation_list)
	public void onItemClickListView(AdapterView<?> tapapter, View itemView, int position,
			long id) {
		// The row id from the adapter picks the detail screen: 1 opens the in-progress one, 2 the
		// failed one, 3 the successful one; any other id does nothing.
		if (id == 1) {
			// 进行中
			Reservation res = (Reservation) refreshlv.getItemAtPosition(position);
			Intent intent = new Intent(this, ReservationHavingInfoActivity.class);
			intent.putExtra("reservation", res);
			startActivity(intent);

		} else if (id == 2) {
			// 失败
			Reservation res = (Reservation) refreshlv.getItemAtPosition(position);
			Intent intent = new Intent(this, ReservationLoseInfoActivity.class);
			intent.putExtra("reservation", res);
			startActivity(intent);
		} else if (id == 3) {
			// 成功
			Reservation res = (Reservation) refreshlv.getItemAtPosition(position);
			Intent intent = new Intent(this,
					ReservationSuccessInfoActivity.class);
			intent.putExtra("reservation", res);
			startActivity(intent);
		}
	}

	@OnClick(R.id.reservation_back)
	public void ClickListsener(View view) {
		if (view == back) {
			CourseReservationActivity.this.finish();
		}
	}

	public View.OnClickListener JieShouYuYue;
	public View.OnClickListener CreateOrder;
	public View.OnClickListener GoChat;

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MyReservationPage");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the screen reloads the current tab from its first page.
		pageNo = 0;
		if (dialog != null) {
			dialog.show();
		} else {
			dialog = new LoadingDialog(CourseReservationActivity.this);
			dialog.show();
		}
		loadData(handler.obtainMessage(0), courseStatu);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MyReservationPage");
	}

	private void initClickListener() {
		JieShouYuYue = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(CourseReservationActivity.this,
						"receiveAppoint");

				// The clicked view's tag carries the reservation and parent ids; the request sets
				// status 16 for that reservation and its reply reaches buttonHandler as message 0.
				TagMyReservationAccept ta = (TagMyReservationAccept) v
						.getTag();
				BaseRequestParam params = new BaseRequestParam();// 设置网络请求参数
				params.req = new HashMap<String, Object>();
				params.req.put("reservation_id", ta.reservation_id);
				params.req.put("teacher_id",
						PrefsStore.getString("user_id"));
				params.req.put("parent_id", ta.parent_id);
				params.req.put("status", "16");
				dialog.show();
				new AcceptReservationTask().execute(
						buttonHandler.obtainMessage(0), params);
			}
		};

		CreateOrder = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is a string list with the parent id first and the reservation id second;
				// sendCheckOrderTask and openBuyCourseTimeActivity both read it.
				CourseReservationActivity.this.resvationinfo = (List<String>) v
						.getTag();
				CourseReservationActivity.this.sendCheckOrderTask();
			}
		};
		GoChat = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};

	}

	// 有数据显示进来后调用
	final void fillListData(List<Reservation> lst) {
		// pageNo counts appended pages, so the next loadData asks for the range after them.
		pageNo++;
		List<Reservation> list = null;
		switch (courseStatu) {
		case ONETAB:
			list = jxzAdapter.GetList();
			list.addAll(lst);
			break;
		case TWOTAB:
			list = cgAdapter.GetList();
			list.addAll(lst);
			break;
		case THREETAB:
			list = sbAdapter.GetList();
			list.addAll(lst);
			break;

		}

		// Load-more stays on until the size equals pageCount exactly; with a count of 23, pages of
		// 10, 10 and 3 bring the size to 23 and turn it off.
		if (list.size() == pageCount) {
			refreshlv.setPullLoadEnable(false);
			refreshlv.stopLoadMore();
		} else
			refreshlv.setPullLoadEnable(true);

	}

	final void showTabListData(List<Reservation> lst) {
		// A first page replaces the list, so the pages received start again from this one.
		pageNo = 0;
		switch (courseStatu) {
		case ONETAB:
			jxzAdapter.GetList().clear();
			fillListData(lst);
			jxzAdapter.notifyDataSetChanged();
			break;
		case TWOTAB:
			cgAdapter.GetList().clear();
			fillListData(lst);
			cgAdapter.notifyDataSetChanged();
			break;
		case THREETAB:
			sbAdapter.GetList().clear();
			fillListData(lst);
			sbAdapter.notifyDataSetChanged();
			break;
		}
	}

	// 没有数据显示
	final void showNoData() {
		// Load-more is switched off here; a tab change or a later non-empty page switches it back
		// on.
		pageCount = 0;
		refreshlv.setPullLoadEnable(false);
	}

	HlsHandle handler = new HlsHandle() {
		// 获取预约列表返回
		@Override
		public void handleMessage(Message msg) {
			MyReservation rl;
			// Every message dismisses the dialog, so it must have been created before any request
			// is sent.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// what 0 is a first-page reply, 1 a load-more reply, 2 a chat-account check whose arg1
			// is 200 or 400, and 3 only redraws the first tab.
			switch (msg.what) {
			case 0:

				refreshlv.stopRefresh();// 正在下啦刷新的控件停止刷新状态
				jxzAdapter.GetList().clear();
				rl = (MyReservation) msg.obj;
				if (rl.reservation == null || rl.reservation.isEmpty()) {
					showNoData();
				} else {
					// count is the tab's total, stored so fillListData can tell when every record
					// is loaded.
					pageCount = rl.count;
					showTabListData(rl.reservation);
				}

				jxzAdapter.notifyDataSetChanged();
				break;
			case 1:

				refreshlv.stopLoadMore();// 正在上啦刷新的控件停止刷新状态
				rl = (MyReservation) msg.obj;

				if (rl.reservation == null || rl.reservation.isEmpty()) {
					showNoData();
				} else {
					pageCount = rl.count;
					switch (courseStatu) {
					case ONETAB:
						fillListData(rl.reservation);
						jxzAdapter.notifyDataSetChanged();
						break;
					case TWOTAB:
						fillListData(rl.reservation);
						cgAdapter.notifyDataSetChanged();
						break;
					case THREETAB:
						fillListData(rl.reservation);
						sbAdapter.notifyDataSetChanged();
						break;
					}
				}

				break;
			case 2:
				// For 200 the chat opens straight away; for 400 NeedIMAccountTask is sent for
				// parentId with its reply posted as message 0, and the chat opens without waiting
				// for that reply.
				if (msg.arg1 == 200) {
					startActivity(new Intent(context, ChatActivity.class)
							.putExtra("userId", parentId)
							.putExtra("userName", parentName)
							.putExtra("selfPic",
									PrefsStore.getString("user_pic"))
							.putExtra("chatUserPic", chatUserPic));

				} else if (msg.arg1 == 400) {
					BaseRequestParam params = new BaseRequestParam();
					params.req = new HashMap<String, Object>();
					params.req.put("user_id", parentId);
					new NeedIMAccountTask().execute(
							handler.obtainMessage(0), params);
					startActivity(new Intent(context, ChatActivity.class)
							.putExtra("userId", parentId)
							.putExtra("userName", parentName)
							.putExtra("selfPic",
									PrefsStore.getString("user_pic"))
							.putExtra("chatUserPic", chatUserPic));
				}
				break;
			case 3:
				jxzAdapter.notifyDataSetChanged();

				break;
			}
		};

	};
	Handler buttonHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				Result res = (Result) msg.obj;
				// On success the current tab reloads from its first page; otherwise only a toast
				// is shown.
				if (res.result) {
					pageNo = 0;
					loadData(handler.obtainMessage(0), courseStatu);
				} else {
					Toast.makeText(context, "操作失败!!!", Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
	};

	final void loadData(Message msg, int show_reservationgroup) {
		String teacher_id = PrefsStore.getString("user_id");
		// Record numbers are 1-based and inclusive: pageNo 0 gives 1 to 10, pageNo 2 gives 21 to
		// 30.
		int start_record = pageNo * pageSize + 1;
		int end_record = (pageNo + 1) * pageSize;

		BaseRequestParam params = new BaseRequestParam();// 设置网络请求参数
		params.req = new HashMap<String, Object>();
		params.req.put("teacher_id", teacher_id);
		params.req.put("start_record", start_record);
		params.req.put("end_record", end_record);
		params.req.put("total_need", true);
		params.req.put("show_reservationgroup", show_reservationgroup); // 1未处理
																		// 2处理成功
																		// 3处理失败
		new GetTeacherReservationListTask().execute(msg, params);
	}

	@Override
	public void onRefresh() {
		// 此处异步执行下拉刷新的具体操作，较为耗时
		pageNo = 0;
		// Message 0 makes the reply replace the tab's list instead of appending to it.
		loadData(handler.obtainMessage(0), courseStatu);

	}

	/**
	 * Uses pageNo as fillListData left it, so after one page this asks for records 11 to 20; the
	 * message-1 reply is appended.
	 */
	@Override
	public void onLoadMore() {
		// 此处异步执行上拉加载更多的具体操作，较为耗时
		loadData(handler.obtainMessage(1), courseStatu);
	}

	private OrderCheckUtil ordercheck;

	@Override
	public void sendCheckOrderTask() {
		// Created on first use and kept for later clicks.
		if (ordercheck == null)
			ordercheck = new OrderCheckUtil(this, this, 1);
		// Element 0 is passed as the second argument and element 1 as the fourth; the other two
		// are empty strings.
		String s = resvationinfo.get(0);
		ordercheck.sendCheckOrderTask(PrefsStore.getString("user_id"), s, "",
				resvationinfo.get(1), "");
	}

	@Override
	public void openRevervationActivity() {
	}

	@Override
	public void openBuyCourseTimeActivity() {
		// Called back by OrderCheckUtil; opens order creation with the two ids from the clicked
		// row's tag.
		Intent i = new Intent(context, ReservationCreateOderActivity.class);
		i.putExtra("parent_id", resvationinfo.get(0));
		i.putExtra("reservation_id", resvationinfo.get(1));
		context.startActivity(i);

	}

}
