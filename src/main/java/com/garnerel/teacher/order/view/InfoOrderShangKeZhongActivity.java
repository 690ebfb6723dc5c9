/*
 * Displays an in-progress order for the teacher: the student profile, lesson progress, earnings
 * derived from the string fields, and a list of lesson times still awaiting confirmation. On every
 * onResume, initData reloads the order from the "data" intent extra or fetches it through
 * OrderLessionConfirmListTask, whose reply reaches the handler as message 1 and is drawn by
 * SetInfo. The "state" extra values 6 and 8 switch which panels are visible. The buttons either
 * start an order check through OrderCheckUtil, passing this activity as its BuyCourseTimeListener,
 * or open the reservation-time screen.
 */
package com.garnerel.teacher.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.common.OrderCheckUtil.BuyCourseTimeListener;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.task.NeedIMAccountTask;
import com.garnerel.teacher.order.adapter.PingJiaAdapter;
import com.garnerel.teacher.order.pojo.InfoOrder;
import com.garnerel.teacher.order.pojo.InfoOrderNeedConfirmTimes;
import com.garnerel.teacher.order.pojo.InfoOrderResult;
import com.garnerel.teacher.order.task.OrderLessionConfirmListTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class InfoOrderShangKeZhongActivity extends MobclickAgentActivity implements BuyCourseTimeListener{
	@ViewInject(R.id.back)
	private Button back;
	@ViewInject(R.id.xingMing)
	private TextView xingMing;
	@ViewInject(R.id.info1)
	private TextView info1;
	@ViewInject(R.id.info2)
	private TextView info2;
	@ViewInject(R.id.progressNum)
	private TextView progressNum;
	@ViewInject(R.id.progressBar)
	private ProgressBar progressBar;
	@ViewInject(R.id.grade)
	private TextView grade;
	@ViewInject(R.id.level)
	private TextView level;
	@ViewInject(R.id.school)
	private TextView school;
	@ViewInject(R.id.touXiang)
	private CircleImageView touXiang;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.btn)
	private Button btn;
	@ViewInject(R.id.btnZuo)
	private Button btnZuo;
	@ViewInject(R.id.btnYou)
	private Button btnYou;
	@ViewInject(R.id.stateText)
	private TextView stateText;
	@ViewInject(R.id.up)
	private LinearLayout up;
	@ViewInject(R.id.refreshListView)
	private RefreshListView refreshListView;
	@ViewInject(R.id.completeTime)
	private TextView completeTime;
	@ViewInject(R.id.shengYuKeShi)
	private TextView shengYuKeShi;
	@ViewInject(R.id.keShiFeiShouRu)
	private TextView keShiFeiShouRu;
	@ViewInject(R.id.shengYuKeShiFei)
	private TextView shengYuKeShiFei;
	@ViewInject(R.id.queRenZhong)
	private TextView queRenZhong;
	@ViewInject(R.id.down)
	private LinearLayout down;
	@ViewInject(R.id.llZuo)
	private LinearLayout llZuo;
	@ViewInject(R.id.llYou)
	private LinearLayout llYou;
	LoadingDialog dialog;
	InfoOrder result = new InfoOrder();
	private String orderId;
	/**
	 * Copied from the "state" intent extra on each initData call. Only 6 and 8 change the layout.
	 */
	private int state;
	boolean lock = true;
	private DisplayImageOptions options;
	private List<InfoOrderNeedConfirmTimes> needList;
	private PingJiaAdapter adapter;//待评价的点击确认
	private PopupWindow popupWindow;//弹窗
	private final String TAG = "InfoOrderShangKeZhongActivity";
	/**
	 * These three values are passed unchanged as the reservation screen's date and time range.
	 */
	private String date = "";//预约的日期信息
	private String startTime = "00:00";//预约的开始时间
	private String endTime = "24:00";//预约的结束时间
	/**
	 * Every reply closes the loading dialog first. what 1 carries the fetched order, 3 opens chat
	 * based on arg1 (200 or 400), and 500 carries error text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1:// 课程订单信息
				result = (InfoOrder) msg.obj;
				SetInfo(result);
				break;
			case 3:
				if (msg.arg1 == 200) {
					startActivity(new Intent(InfoOrderShangKeZhongActivity.this, ChatActivity.class).putExtra("userId", result.result.parent_id)
							.putExtra("userName", result.result.parent_name)
							.putExtra("selfPic", PrefsStore.getString("user_pic"))
							.putExtra("chatUserPic", result.result.parent_pic_add));
				} else if (msg.arg1 == 400) {
					BaseRequestParam param = new BaseRequestParam();
					 param.req = new HashMap<String, Object>();
					param.req.put("user_id", result.result.parent_id);
					// Message what 0 matches no case, so its reply only closes the dialog. The
					// chat opens without waiting for the account request.
					new NeedIMAccountTask().execute(handler.obtainMessage(0), param);
					startActivity(new Intent(InfoOrderShangKeZhongActivity.this, ChatActivity.class).putExtra("userId", result.result.parent_id)
							.putExtra("userName", result.result.parent_name)
							.putExtra("selfPic", PrefsStore.getString("user_pic"))
							.putExtra("chatUserPic", result.result.parent_pic_add));
				}
				lock = true;
				break;
			case 500:
				AppHelper.showToast(InfoOrderShangKeZhongActivity.this, msg.obj.toString());
				break;
			}
		};
	};
	
/**
 * Field initializers run before onCreate, so these lookup tables are filled when the activity is
 * constructed.
 */
private SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
	
	private LinkedList<SourceData> sourceData = helper.getSourceDataList("order_state");
	
	//年级
	private LinkedList<SourceData> gradeData = helper.getSourceDataList("grade");
	//班级
	private LinkedList<SourceData> levelData = helper.getSourceDataList("child_level");
	/**
	 * Gives the chat intents empty parent id and name until a real order replaces result.
	 */
	public InfoOrderShangKeZhongActivity(){
		result.result = new InfoOrderResult();
		result.result.parent_id = "";
		result.result.parent_name = "";
	}
	
	/**
	 * 设置此订单相关数据
	 */
	final void SetInfo(InfoOrder result) {
		// Each count field is parsed with Integer.parseInt, so non-integer text in total_time,
		// complete_time or price throws NumberFormatException.
		int i = 0;
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.build();
		ImageLoader.getInstance().displayImage(result.result.parent_pic_add, touXiang, options);
		xingMing.setText(AppHelper.truncate(result.result.student_name, 8));
		info1.setText(result.result.target);
		info2.setText(result.result.target);
		progressBar.setMax(Integer.parseInt(result.result.total_time));
		progressBar.setProgress(Integer.parseInt(result.result.complete_time));
		progressNum.setText(result.result.total_time);
		completeTime.setText(result.result.complete_time);
		
		// Income equals completed lessons times price. For example, complete 4 and price 120 give
		// "480元".
		int keShiFeiShouRuINT = Integer.parseInt(result.result.complete_time) * Integer.parseInt(result.result.price);  //课时费收入(元)					
		keShiFeiShouRu.setText(keShiFeiShouRuINT+"元");
		
		// Remaining lessons equal total minus completed, and the remaining fee is that times
		// price. For example, total 10 and complete 4 give 6 and "720元".
		int shengYuKeShiINT = Integer.parseInt(result.result.total_time) - Integer.parseInt(result.result.complete_time); //剩余课时(节)
		shengYuKeShi.setText(String.valueOf(shengYuKeShiINT));
		int shengYuKeShiFeiINT = shengYuKeShiINT * Integer.parseInt(result.result.price);//剩余课时费(元)
		shengYuKeShiFei.setText(shengYuKeShiFeiINT+"元");
		
		String state = null;
		for(int j =0;j < sourceData.size();j++){
			// The last entry whose id equals the status wins. If none matches, the text is null.
			state =  sourceData.get(j).id.equals(result.result.status)? sourceData.get(j).teacherState : state;
		}
		stateText.setText(state);
		
		school.setText(result.result.student_school);
		//设置年级
		String gradeString = null;
		for(int j =0;j < gradeData.size();j++){
			// The int student_grade is turned into text before being compared with the entry ids.
			gradeString =  gradeData.get(j).id.equals(String.valueOf(result.result.student_grade))? gradeData.get(j).name : gradeString;
		}
		grade.setText(gradeString);
		//设置班级
		String levelStr = null;
		for(i = 0; i < levelData.size();i ++){       
			levelStr =  levelData.get(i).id.equals(result.result.level_class_value)? levelData.get(i).name : levelStr;
		}
		if(!AppHelper.isEmpty(levelStr)){
			level.setText("班级" + levelStr);
		}
		
		needList = result.result.need_confirm_times;
		// Entries whose status is "2" are left out of the list. For this loop, need_confirm_times
		// and each entry's lession_status must be non-null.
		List<InfoOrderNeedConfirmTimes> unfinshList = new ArrayList<InfoOrderNeedConfirmTimes>();
		for (InfoOrderNeedConfirmTimes times : needList) {
			if(!times.lession_status.equals("2")){
				unfinshList.add(times);
			}
		}
		adapter = new PingJiaAdapter(InfoOrderShangKeZhongActivity.this, unfinshList);
		refreshListView.setAdapter(adapter);
		// Sums lession_time over entries with status "1". For example, (status "1", 2), ("1", 1)
		// and ("2", 3) give 3, shown as "3课时申请确认中...".
		int confirmingHours = 0;
		for (i = 0; i < needList.size(); i++) 
			confirmingHours =  needList.get(i).lession_status.equals("1")? needList.get(i).lession_time+confirmingHours : confirmingHours;
		queRenZhong.setText(confirmingHours + "课时申请确认中...");
	}
	
	
	/**
	 * Runs on every resume, so an intent-supplied order is redrawn and a missing one is fetched
	 * again each time.
	 */
	private void initData(){
		// One dialog for the screen, so a pending request's dialog is the one the reply closes.
		if (dialog == null)
			dialog = new LoadingDialog(this);
		InfoOrder mInfoOrder = (InfoOrder) getIntent().getSerializableExtra("data");
		if (mInfoOrder == null) {
			dialog.show();
			BaseRequestParam param = new BaseRequestParam();
			param.req = new HashMap<String, Object>();
			param.req.put("order_id", orderId);
			new OrderLessionConfirmListTask().execute(handler.obtainMessage(1), param);
		}else{
			result = mInfoOrder;
			SetInfo(mInfoOrder);
		}
		// The default 0, or any value other than 6 and 8, leaves the panels as the layout set
		// them. 6 hides the top panel and both side buttons; 8 hides the top panel but keeps the
		// side buttons.
		state = getIntent().getIntExtra("state",0);
		if(state == 6){
			up.setVisibility(View.GONE);
			down.setVisibility(View.VISIBLE);
			llZuo.setVisibility(View.GONE);
			llYou.setVisibility(View.GONE);
		}else if(state == 8){
			up.setVisibility(View.GONE);
			down.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点击查看更多
	 */
	@OnClick({R.id.info1, R.id.info2})
	public void onClickButton(View v){
		if (v == info1) {
			Layout l = info1.getLayout();
			if (l != null) {
				int lines = l.getLineCount();
				if (lines > 0)
					if (l.getEllipsisCount(lines - 1) > 0) {
						info1.setVisibility(View.GONE);						
						info2.setVisibility(View.VISIBLE);					
					}								
			}			
		}else if (v == info2) {
			info1.setVisibility(View.VISIBLE);
			info2.setVisibility(View.GONE);	
		}
	}
	
	@OnClick({R.id.btnZuo,R.id.btnYou,R.id.btn})
	public void ButtonClick(View view){
		// The left button and the plain button both start the same order check.
		if(view == btnZuo || view == btn){
			sendCheckOrderTask();
		}else if(view == btnYou){
			Intent intent = new Intent(InfoOrderShangKeZhongActivity.this, RevervationTimeSelectionActivity.class);
			intent.putExtra("showHideFlag","time");
			intent.putExtra("date", date);
			intent.putExtra("startTime", startTime);
			intent.putExtra("endTime", endTime);
			// If the order is still being fetched, this reads the placeholder, whose order_id was
			// never set here.
			intent.putExtra("order_id", result.result.order_id);
			
			// The reservation screen is started with request code 100.
			startActivityForResult(intent, 100);
		}
	}
	
	/**
	 * Only back reacts; a tap on touXiang reaches this method and does nothing.
	 */
	@OnClick({R.id.back,R.id.touXiang})
	public void Click(View view){
		if(view == back){
			InfoOrderShangKeZhongActivity.this.finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_order_shangkezhong);
		ViewUtils.inject(this);
		orderId = getIntent().getStringExtra("order_id");
		title.setText("订单 ("+orderId+")");
		// Pull-to-load and pull-to-refresh are both turned off, so the list shows only what
		// SetInfo supplies.
		refreshListView.setPullLoadEnable(false);
		refreshListView.setPullRefreshEnable(false);
		View view = getLayoutInflater().inflate(R.layout.pj_info_head, null);
		// The second inject binds this activity's annotated fields against the header view, so
		// fields whose ids exist only in pj_info_head get their views from it.
		ViewUtils.inject(this,view);
		refreshListView.addHeaderView(view);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The data is loaded here instead of in onCreate, so returning from the reservation or
		// renewal screen reloads the order.
		initData();//刷新数据
	}

	@Override
	public void openRevervationActivity() {
	}

	@Override
	public void openBuyCourseTimeActivity() {
		//到续课页面
		Intent intent = new Intent(this,XuKeCreateOderActivity.class);
		// The renewal screen gets the parent, the order and the unit price from the currently held
		// order.
		intent.putExtra("parent_id", result.result.parent_id);
		intent.putExtra("order_id", result.result.order_id);
		intent.putExtra("price", result.result.price);
		startActivity(intent);
	}

	@Override
	public void sendCheckOrderTask() {
		// This activity is passed twice, as the context and as the BuyCourseTimeListener that
		// receives the check's callbacks.
		OrderCheckUtil orderCheck = new OrderCheckUtil(InfoOrderShangKeZhongActivity.this,InfoOrderShangKeZhongActivity.this,1);
		new StringBuilder("teacherid:").append(PrefsStore.getString("user_id"));
		// Sends the teacher id, parent id, two empty strings and the order id from the currently
		// held order.
		orderCheck.sendCheckOrderTask(result.result.teacher_id,result.result.parent_id,"","",result.result.order_id);
	}
}
