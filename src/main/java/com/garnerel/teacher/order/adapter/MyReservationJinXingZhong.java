/*
 * Builds list rows for reservations still under way, choosing a layout by the numeric status code:
 * 14 awaiting acceptance, 16 waiting for class, 12 in class and 15 awaiting evaluation, with a
 * plain layout for any other code. Each getView call inflates a new row and reads the status and
 * grade lookup tables loaded in the constructor. It also tags buttons and the avatar so the
 * caller's accept, order and chat listeners can tell which reservation was tapped. Rows in status
 * 12 or 16 get a DateCountDownTimer, kept per position in dcdTimerMap, that redraws the remaining
 * time every second. When a timer ends it moves its reservation to status 15 and posts message 3
 * to the caller's handler.
 */
package com.garnerel.teacher.order.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.pojo.Reservation;
import com.garnerel.teacher.order.pojo.TagMyReservationAccept;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 我的预约 - 进行中 适配器（进行中）
 */
public class MyReservationJinXingZhong extends BaseAdapter {
	
	private final String TAG = "MyReservationJinXingZhong";
	/**传入一个数据结果集链表变量*/
	List<Reservation> resData;
	/**传入一个状态表*/
	private LinkedList<SourceData> sourceData;
	/** 数据帮助类 */
	private SourceDataHelper helper ;
	/** 年级信息表 */
	private LinkedList<SourceData> gradeInfo;
	/*监听接受预约按钮*/
	public View.OnClickListener JieShouYuYue;
	/*监听创建订单按钮*/
	public View.OnClickListener CreateOrder;	
	/**布局填充器*/
	private LayoutInflater inflate;
	//进行中的view
	private View view;
	private DisplayImageOptions options;
	private Reservation res;
	private Activity context;
	//当前的handler
	public Handler handler;
	//正在倒计时的计数器
	private Map<Integer, DateCountDownTimer>dcdTimerMap = new HashMap<Integer, DateCountDownTimer>();
	public MyReservationJinXingZhong(Activity context, List<Reservation> reservations, View.OnClickListener jieShou_lis,View.OnClickListener createOrder_lis ,Handler handler, View.OnClickListener gotoChat_lis) {
		super();
		//我的预约handler
		this.handler = handler;
		helper = SourceDataHelper.getInstance().setRootSourceName("base_data");//得到数据帮助类实例
		this.sourceData = helper.getSourceDataList("reservation_state");//得到状态表
		this.gradeInfo = helper.getSourceDataList("grade");//得到年级信息表
		this.resData = reservations;
		inflate = LayoutInflater.from(context);
		//初始化设置图片资源辅助类
		options =  new DisplayImageOptions.Builder().cacheInMemory(true).build();
		this.JieShouYuYue = jieShou_lis;
		this.CreateOrder = createOrder_lis;
		this.context = context;
		this.GoChat = gotoChat_lis;//跳转到聊天界面	
	}
	
	public List<Reservation> GetList(){
		return resData;
	}

	@Override
	public int getCount() {
		return resData.size();
	}

	@Override
	public Object getItem(int position) {
		return resData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		res = resData.get(position);
		//判断状态码
		int state = Integer.parseInt(resData.get(position).status);
		switch(state){
			case 12://上课中
			case 16://等待上课
			{
				//加载等待界面
				view = inflate.inflate(R.layout.myreservation_listview_jiaoyan_waitstart, null);
				TextView studentNameJinXingZhong = (TextView)view.findViewById(R.id.studentName);
				TextView orderNo = (TextView)view.findViewById(R.id.orderNo);
				TextView secondLabel = (TextView)view.findViewById(R.id.second_label);
				secondLabel.setText(res.reservation_time);//设置预约时间
				
				//预约时间
				String reservation_time = res.reservation_time;
				// 得到预约的开始时间和结束时间
				String[] parse = reservation_time.split("~");
				// 我的预约开始时间
				String startTimeStr = parse[0];
				// reservation_time is expected as "yyyy.MM.dd HH:mm~HH:mm": the part before "~" is
				// the full start time, and its date token is reused to build the end time, so both
				// ends fall on the same day.
				String startDate = parse[0].split(" ")[0];
				// 我的预约结束的时间
				String endTimeStr = null;
				// Without a "~" the split has one element and parse[1] throws; the catch returns
				// the plain layout with no names or timer.
				try {
					endTimeStr = startDate + " " + parse[1];
				} catch (Exception e1) { // 时间格式不符时显示默认视图
					view = inflate.inflate(R.layout.myreservation_listview_jiaoyan, null);
					return view;
				}
				
				//关于时间的控件
				TextView countDownDay = (TextView)view.findViewById(R.id.countDown_day);
				TextView countDownHour = (TextView)view.findViewById(R.id.countDown_hour);
				countDownDay.setText("");
				countDownHour.setText("");
				//使用SimpleDateFormat方法，并且设置格式
				 SimpleDateFormat conventTime = new SimpleDateFormat("yyyy.MM.dd HH:mm");
				 // If either time fails to parse, the stack trace is printed and no timer starts,
				 // but the name, number and avatar below are still filled in.
				 try {
					//（1）、得到要倒计时的时间  
					Date countTime = conventTime.parse(endTimeStr);
					//（2）、得到上课的开始时间
					Date startTime = conventTime.parse(startTimeStr);
					//（3）、得到当前时间
					Date currTime = new Date();
					//（4）、计算当前时间与要倒计时的时间差
					long countDetailTime = countTime.getTime() - currTime.getTime();
					//（5）、计算上课开始时间和上课结束时间的时间差
					long startEndBlock = countTime.getTime() - startTime.getTime();
					
					DateCountDownTimer dcdTimer = dcdTimerMap.get(position);
					if(dcdTimer != null){
						dcdTimer.cancel();
					}
					// The timer runs for the time left until the class ends and ticks each second;
					// startEndBlock, the class length, lets onTick tell whether the class has
					// begun. A class that has already ended gives a non-positive duration, which
					// CountDownTimer finishes at once, moving the row to status 15.
					dcdTimer = new DateCountDownTimer(countDetailTime, 1000, view, startEndBlock, res,position);
					dcdTimerMap.put(position, dcdTimer);
					dcdTimer.start();
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				
				studentNameJinXingZhong.setText(AppHelper.truncate(res.parent_name, 5));
				orderNo.setText(res.reservation_id);// 得到预约编号
				CircleImageView touXiang = (CircleImageView)view.findViewById(R.id.chat_touxiang);
				ImageLoader.getInstance().displayImage(res.parent_pic_add, touXiang);
				touXiang.setOnClickListener(GoChat);
				//家长头像标记
				List<String> userInfoList= new ArrayList<String>();
				userInfoList.add(res.parent_id);
				userInfoList.add(res.parent_name);
				userInfoList.add(res.parent_pic_add);

				touXiang.setTag(userInfoList);
				break;
			}
			case 15://等待评价
			{
				//加载等待评价界面
				view = inflate.inflate(R.layout.myreservation_listview_jiaoyan_waitevaluate2, null);
				TextView reservationType = (TextView)view.findViewById(R.id.reservationState);
				// The status text comes from the fifth entry of the status table, chosen by
				// position in the table rather than by code.
				reservationType.setText(sourceData.get(4).teacherState);
				//学生姓名
				((TextView)view.findViewById(R.id.studentName)).setText(AppHelper.truncate(res.parent_name, 5));
				TextView schoolTv = ((TextView)view.findViewById(R.id.student_school));
				// 学生校区
				schoolTv.setText(res.student_school);
				TextView  gradeTv = ((TextView)view.findViewById(R.id.student_grade));
				TextView  orderNo = ((TextView)view.findViewById(R.id.reservationID));
				if(orderNo != null){
					orderNo.setText(res.reservation_id);// 得到预约编号
				}
				String GradeName = null;
				//遍历年级表
				for(int i = 0 ; i < gradeInfo.size(); i++){
					if(gradeInfo.get(i).id.equals(res.student_grate)){
						GradeName =  gradeInfo.get(i).name;
						break;
					}
				}
				gradeTv.setText(GradeName);
				Button evaluate_button = (Button)view.findViewById(R.id.btn_pick_one);//评价按钮
				//设置不可见
				evaluate_button.setVisibility(View.GONE);
				// The button is hidden, yet it still gets the order listener and a tag holding
				// parent id and reservation id, in that order.
				evaluate_button.setOnClickListener(CreateOrder );//设置评价按钮监听
				//标记对象
				List<String> userInfo = new ArrayList<String>();
				userInfo.add(res.parent_id);
				userInfo.add(res.reservation_id);
				evaluate_button.setTag(userInfo);
				CircleImageView headIcon = (CircleImageView)view.findViewById(R.id.chat_touxiang);
				ImageLoader.getInstance().displayImage(res.parent_pic_add, headIcon);
				//家长头像标记
				List<String> userInfoList= new ArrayList<String>();
				userInfoList.add(res.parent_id);
				userInfoList.add(res.parent_name);
				userInfoList.add(res.parent_pic_add);

				headIcon.setTag(userInfoList);
				headIcon.setOnClickListener(GoChat);
				break;
			}
			case 14://待接受预约
			{
				//加载待接受预约
				view = inflate.inflate(R.layout.myreservation_listview_jiaoyan_waitpick, null);
				//待接受、 校区 、年级、系统时间、 订单编号、
				TextView jieshouyuyue_status = (TextView)view.findViewById(R.id.reservationState);
				// The fourth entry of the status table supplies the awaiting-acceptance text.
				jieshouyuyue_status.setText(sourceData.get(3).teacherState);
				((TextView)view.findViewById(R.id.student_school)).setText(res.student_school);
				TextView student_grade = ((TextView)view.findViewById(R.id.student_grade));
				TextView reservationTime = (TextView)view.findViewById(R.id.reservationTime);
				TextView orderNoValue = ((TextView)view.findViewById(R.id.reservationID));//订单编号
				TextView studentName = (TextView)view.findViewById(R.id.studentName);//姓名
				/**预约年级名称*/
				String gradeName = null;
				//遍历年级表
				for(int i = 0 ; i < gradeInfo.size(); i++){
					if(gradeInfo.get(i).id.equals(res.student_grate)){
						gradeName =  gradeInfo.get(i).name;
						break;
					}
				}
				//名称
				studentName.setText(AppHelper.truncate(res.parent_name, 5));
				orderNoValue.setText(res.reservation_id);//预约编号
				student_grade.setText(gradeName);//设置年级名称
				reservationTime.setText(res.reservation_time);//设置预约时间
				Button button = (Button)view.findViewById(R.id.btn_pick_one);//接受预约按钮
				button.setOnClickListener(JieShouYuYue );//设置监听
				TagMyReservationAccept tag = new TagMyReservationAccept();
				tag.parent_id = res.parent_id;
				tag.reservation_id = res.reservation_id;
				button.setTag(tag);//设置一个标志子，点击此按钮后才能通过标签得到预约单基本信息
				// 获取到家长头像
				CircleImageView touXiang = (CircleImageView)view.findViewById(R.id.chat_touxiang);
				ImageLoader.getInstance().displayImage(res.parent_pic_add, touXiang);//加载头像图片
				touXiang.setOnClickListener(GoChat);
				
				//家长头像标记
				List<String> userInfoList= new ArrayList<String>();
				userInfoList.add(res.parent_id);
				userInfoList.add(res.parent_name);
				userInfoList.add(res.parent_pic_add);

				touXiang.setTag(userInfoList);
				break;
			}
			default:
				//加载默认
				view = inflate.inflate(R.layout.myreservation_listview_jiaoyan, null);
				break;
		}
		return view;
	}
	/** 定时器*/
	class DateCountDownTimer extends CountDownTimer {
		/**
		 * These are views of the row this timer draws into, looked up once in the constructor so
		 * each tick only sets text and visibility.
		 */
		private RelativeLayout rellayDays;
		private RelativeLayout rellayHoursMinutes;
		private TextView tvBlockDays;
		private TextView tvHours;
		private TextView tvMinutes;
		private TextView tvStatus;
		private Reservation reser;
		private TextView hint;
		private long startEndBlock;
		private int position;
		
		/**
		 * view must be a waiting-for-class row, since all the timer's views are looked up in it;
		 * millisInFuture is the time left to the class end and sEBlock the class length, both in
		 * milliseconds.
		 */
		public DateCountDownTimer(long millisInFuture, long countDownInterval, View view, long sEBlock, Reservation res,int position) {
			super(millisInFuture, countDownInterval);
			this.position = position;
			tvStatus = (TextView)view.findViewById(R.id.reservation_jiaoyan_state);
			tvBlockDays = (TextView)view.findViewById(R.id.blockDays_reservation_jiaoyan);
			tvHours = (TextView)view.findViewById(R.id.blockHours_reservation_jiaoyan);
			tvMinutes = (TextView)view.findViewById(R.id.blockMinutes_reservation_jiaoyan);
			rellayDays = (RelativeLayout)view.findViewById(R.id.rellay_days_reservation_jiaoyan);
			rellayHoursMinutes = (RelativeLayout)view.findViewById(R.id.rellay_hours_munites_reservation_jiaoyan);
			hint = (TextView)view.findViewById(R.id.action_label);
			this.reser = res;
			this.startEndBlock = sEBlock;
			// The initial status text and hint come from the reservation's code: 16 shows time
			// until the class starts, 12 time until it ends; any other code leaves both as
			// inflated.
			if(reser.status.equals("16")){
				tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", "16").parentState);
				hint.setText("离上课还有");
			}else if(reser.status.equals("12")){
				tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", "12").parentState);
				hint.setText("离下课还有");
			}
		}

		/**
		 * Runs once the class end time is reached: the reservation is marked 15, awaiting
		 * evaluation, and the handler is asked to refresh, so the next getView for the row picks
		 * the evaluation layout.
		 */
		@Override
		public void onFinish() {
			// 根据状态码得到对应的状态值
			reser.status = "15";
		    tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", "15").parentState);
		    // Only while this timer's reservation still sits at its position in the list.
		    if (position < resData.size() && resData.get(position) == reser)
		    	resData.get(position).status = reser.status;
			//通知列表刷新
			handler.sendEmptyMessage(3);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long milliSecond = millisUntilFinished;
			
			// Remaining time below the class length means the class is in progress, so the count
			// runs to its end; otherwise the class length is subtracted to count to its start. For
			// example, with a 2-hour class and 3 hours left, 3,600,000 ms remain until it begins.
			if(startEndBlock > milliSecond){
				tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", "12").parentState);
			}else{
				tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", "16").parentState);
				milliSecond = millisUntilFinished - startEndBlock;
			}
			
			
			// Under one day only the hours and minutes block is visible; from one day up only the
			// days block is shown.
			if(milliSecond < (1000*60*60*24)){
				rellayDays.setVisibility(View.GONE);
				rellayHoursMinutes.setVisibility(View.VISIBLE);
			}else{
				rellayDays.setVisibility(View.VISIBLE);
				rellayHoursMinutes.setVisibility(View.GONE);
			}
			
			// Each unit is the total when every larger unit is zero and the remainder otherwise,
			// with seconds dropped. For example, 90,061,000 ms gives 1 day, 1 hour and 1 minute;
			// 5,400,000 ms gives 0 days, 1 hour and 30 minutes.
			long blockDays = milliSecond/(1000*60*60*24);
			long blockHours = 0;
			long blockMinutes = 0;
			if(blockDays == 0){
				blockHours = milliSecond/(1000*60*60);
			}else{
				blockHours = (milliSecond%(1000*60*60*24))/(1000*60*60);
			}
			
			if(blockHours == 0){
				blockMinutes = milliSecond/(1000*60);
			}else{
				blockMinutes = (milliSecond%(1000*60*60))/(1000*60);
			}
			
			String blockDay = String.valueOf(blockDays);
			String blockHour = String.valueOf(blockHours);
			String blockMinute = String.valueOf(blockMinutes);
			
			// Values below 10 get a leading zero, so 1 day, 1 hour and 1 minute display as "01",
			// "01" and "01"; larger values keep all their digits.
			if(blockDays < 10){
				blockDay = "0" + String.valueOf(blockDays);
			}
			if(blockHours < 10){
				blockHour = "0" + String.valueOf(blockHours);
			}
			if(blockMinutes < 10){
				blockMinute = "0" + String.valueOf(blockMinutes);
			}
			tvBlockDays.setText(blockDay);
			tvHours.setText(blockHour);
			tvMinutes.setText(blockMinute);
		}
		
	}
	
	/**
	 * 监听跳转聊天界面
	 */
	public View.OnClickListener GoChat;
}
