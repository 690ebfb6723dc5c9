/*
 * Drives a screen where a teacher picks a day on a calendar grid, a start hour on a seek bar and a
 * one-to-four-hour length, then asks to confirm that lesson time for an order. The Activity
 * forwards bar moves, clicks and grid taps here. doOnProgressChanged turns the bar and the checked
 * length into leftTime and rightTime, and onItemClick stores the day in selDataStr. The submit
 * click opens a popup holding handler message 0, and that message sends the request. initData must
 * run first, because it creates the dialog and adapter the other methods use.
 */
package com.garnerel.teacher.order.presenter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.DateUtil;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.ReqOrderLessonTimeDialogUtil;
import com.garnerel.teacher.order.adapter.StudyInfoExpanAdapter;
import com.garnerel.teacher.order.task.OrderLessionConfirmaApplyTask;
import com.garnerel.teacher.order.view.CalendarBaseAdapter;
import com.garnerel.teacher.order.view.RevervationTimeSelectionActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RevervationTimeSelectionPresenter {
	private final String TAG = "RevervationTimeSelectionPresenter";
    StringBuilder timeStrBuild = new StringBuilder("");
    protected String leftTime = "00:00", rightTime = "24:00"; //- 起始时间、终点时间
    protected SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdfTitle = new SimpleDateFormat("yyyy MM月");
    /**
     * Bound to the looper of the thread that builds the presenter. Every message first closes the
     * loading dialog. Case 0 reopens it while the confirm request runs, with message 1 as the
     * reply target, and codes 500 and 999 show msg.obj as a toast.
     */
    Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if( dialog.isShowing() )
				dialog.dismiss();
			switch (msg.what) {
			case 0 :
				String teacher_id = PrefsStore.getString("user_id");
				BaseRequestParam requestParam = new BaseRequestParam();
				requestParam.req = new HashMap<String, Object>();
				requestParam.req.put("teacher_id", teacher_id);
				requestParam.req.put("order_id", mAct.getIntent().getStringExtra("order_id"));//获取预约订单的ID
				// Turns a dotted date into the dashed form sent as lession_date; dates set by a
				// calendar tap already use dashes.
				selDataStr = selDataStr.replace(".", "-");//将所选日期中的“.”替换为“-”
				requestParam.req.put("lession_date", selDataStr);//确认课时的日期
				requestParam.req.put("lession_starttime", leftTime);
				requestParam.req.put("lession_endtime", rightTime);
				dialog.show();
				// The reply comes back as case 1, whose obj is read as a Boolean success flag.
				new OrderLessionConfirmaApplyTask().execute(handler.obtainMessage(1), requestParam);
				break;
			case 1 :
				boolean isOk = (Boolean) msg.obj;
				if (!isOk) {
					AppHelper.showToast(mAct, "确认失败");
					break;
				} else {
					AppHelper.showToast(mAct, "确认成功");
					mAct.finish();
					break;
				}
			case 500 :
				AppHelper.showToast( mAct, msg.obj.toString());
				break;
			case 999 :
				AppHelper.showToast( mAct, msg.obj.toString());
				break;
			default: 
				break;
			}
		}
    };

	CheckedTextView _ctv;//当前选中的日历的条目
	CalendarBaseAdapter  adapterCAL;
	/**
	 * Created in initData; the handler dismisses and shows it, so no message may arrive before
	 * initData has run.
	 */
	LoadingDialog dialog;
	/**
	 * Kept as yyyy-MM-dd; set to today by initData and replaced on each day tap.
	 */
	protected String selDataStr;//当前日期
	private StudyInfoExpanAdapter sieAdapter;
	RevervationTimeSelectionActivity mAct;
	private String shFlag ; //缓存页面  标志位
	
	/**
	 * 初始化参数
	 */
	public RevervationTimeSelectionPresenter(RevervationTimeSelectionActivity mAct){
		this.mAct = mAct;
	}
	
	/**
	 * 初始化 进度条显示值
	 * 
	 */
	private void initSeekValue( ){
		// Runs the same calculation as a user move, so the times and label match the bar before
		// any touch.
		mAct.seekTimeBar.setProgress(0);
		doOnProgressChanged(0);
	}

	/**
	 * Clamps progress to 0..24, then pulls the start back so start plus the checked length ends by
	 * 24:00. For example, 23 with three hours becomes 21, giving 21:00 to 24:00. If no length is
	 * checked, nothing is pulled back and rightTime stays empty.
	 */
	public void doOnProgressChanged( int progress){
		if ( progress<0){
			progress = 0;
		}
		if ( progress > 24){
			progress = 24;
		}
		//根据所选时长调整起始时间，保证结束时间不超过24:00
		if( progress==24){
			if (mAct.rb_one_hour.isChecked()) {
				progress = 23;
			}else{
				if (mAct.rb_two_hour.isChecked() ) {
					progress = 22;
				}else{
					if (mAct.rb_three_hour.isChecked() ) {
						progress = 21;
					}else{
						if (mAct.rb_four_hour.isChecked() ) {
							progress = 20;
						}
					}
				}
			}
		}else if( progress==23){
			if (mAct.rb_two_hour.isChecked() ) {
				progress = 22;
			}else{
				if (mAct.rb_three_hour.isChecked() ) {
					progress = 21;
				}else{
					if (mAct.rb_four_hour.isChecked() ) {
						progress = 20;
					}
				}
			}
		}else if( progress==22){
			if (mAct.rb_three_hour.isChecked() ) {
				progress = 21;
			}else{
				if (mAct.rb_four_hour.isChecked() ) {
					progress = 20;
				}
			}
		}else if( progress == 21){
			if (mAct.rb_four_hour.isChecked() ) {
				progress = 20;
			}
		}
		leftTime = "";
		// Pads one-digit hours, so 7 gives 07:00 and 15 gives 15:00.
		if( progress <10){
			leftTime = "0"+String.valueOf(progress)+":00";
		}else{
			leftTime = String.valueOf(progress)+":00";
		}
		rightTime = "";
		if (mAct.rb_one_hour.isChecked() ) {
			// Each length has its own pad threshold. With two hours, 7 ends at 09:00 but 8 ends at
			// 10:00.
			if( progress < 9){
				rightTime = "0"+String.valueOf(progress+1)+":00";
			}else{
				rightTime = String.valueOf(progress+1)+":00";
			}
		}else{
			if (mAct.rb_two_hour.isChecked() ) {
				if( progress < 8){
					rightTime = "0"+String.valueOf(progress+2)+":00";
				}else{
					rightTime = String.valueOf(progress+2)+":00";
				}
			}else{
				if (mAct.rb_three_hour.isChecked() ) {
					if( progress < 7){
						rightTime = "0"+String.valueOf(progress+3)+":00";
					}else{
						rightTime = String.valueOf(progress+3)+":00";
					}
				}else{
					if (mAct.rb_four_hour.isChecked() ) {
						if( progress < 6){
							rightTime = "0"+String.valueOf(progress+4)+":00";
						}else{
							rightTime = String.valueOf(progress+4)+":00";
						}
					}
				}
			}
		}
		mAct.tvBlockLabel.setText(leftTime);

	}
	public void initData() {
		// The listener is attached after the reset, so setProgress(0) raises no callback and
		// initSeekValue calls doOnProgressChanged itself.
		initRadioTextColor();
		initSeekValue();
		mAct.seekTimeBar.setOnSeekBarChangeListener(mAct);
		dialog = new LoadingDialog(mAct);
		mAct.title.setText("申请确认课时");
		
        Calendar cal = Calendar.getInstance(); // 标题处的日历
        adapterCAL = new CalendarBaseAdapter(mAct);
        Calendar selcal = Calendar.getInstance();
        
        mAct.calTitle.setText( sdfTitle.format(cal.getTime()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		mAct.courseData.setVisibility( View.VISIBLE);		 
		Date date = new Date();
		SimpleDateFormat fo = new SimpleDateFormat("yyyy-MM-dd");
		// If the parse below throws, only the stack trace is printed and both calendars keep the
		// current time.
		selDataStr =fo.format(date);
		if( !AppHelper.isEmpty( selDataStr)){
			try {
				selcal.setTime( format.parse(selDataStr) );
				cal.setTime( format.parse(selDataStr) );
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		adapterCAL.initCalender( cal, selcal );
		mAct.gvCalendar .setAdapter (adapterCAL);
		mAct.calTitle .setText(sdfTitle .format (cal.getTime()));
	}
	
	/**
	 * 初始化选择框 颜色
	 */
	public void initRadioTextColor() {
		mAct.rb_one_hour.setTextColor( Color.parseColor( mAct.textColor));
		// -1 is the int of Color.WHITE, so the two-hour button starts in a different color from
		// the three that use mAct.textColor.
		mAct.rb_two_hour.setTextColor( -1);
		mAct.rb_three_hour.setTextColor( Color.parseColor( mAct.textColor));
		mAct.rb_four_hour.setTextColor(  Color.parseColor( mAct.textColor));
	}
	
	public void onClickButton(View view) {
		if (view.getId() == R.id.btn) {
			//申请确认课时，弹出确认窗口
			SimpleDateFormat sdf = new SimpleDateFormat ("yyyy年MM月dd日");  
			Date date = DateUtil.parseDateTime(selDataStr + " 00:00:00");
			String dateStr = sdf.format( date );
			dateStr += "  ";
			String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
			Calendar cal = Calendar.getInstance(); 
			cal.setTime( date );
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays. For
			// example, Wednesday is 4, which gives index 3, 星期三.
			int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if (w < 0){
				w = 0;
			}
			dateStr += weekDays[w];
			String timeStr = leftTime+" - "+rightTime;
			// dateStr and timeStr are only shown in the popup. The request reads selDataStr,
			// leftTime and rightTime when message 0 reaches the handler.
			ReqOrderLessonTimeDialogUtil reqOrderLessonTimeDialogUtil = new ReqOrderLessonTimeDialogUtil(mAct, handler.obtainMessage(0));
			reqOrderLessonTimeDialogUtil.showPopWindow( mAct.getWindow().getDecorView(), dateStr, timeStr);
		} else if (view == mAct.btnPreMonth) {
			//上一个月
			adapterCAL.preMonth();
			mAct.calTitle.setText( sdfTitle.format(adapterCAL.getCal().getTime()) );
		} else if (view == mAct.btnNextMonth) {
			//下一个月
			adapterCAL.nextMonth();
			mAct.calTitle.setText( sdfTitle.format(adapterCAL.getCal().getTime()) );
		}
	}
	
	public void onItemClick(AdapterView<Adapter> parent, View view, int position,long id) {
		CalendarBaseAdapter.DateCell timeCell = (CalendarBaseAdapter.DateCell) parent.getItemAtPosition(position);
		CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.ctv);
		// Runs on every tap, even on a title cell.
		adapterCAL.getSelCTV().setChecked( false );
		if (! timeCell.isTitle) { // 如果不是标题区域
			selDataStr = sDateFormat.format(timeCell.cellCalendar.getTime());
			adapterCAL.setSelCal( timeCell.cellCalendar );
			// _ctv is null until the first day tap, so that tap only checks the new cell. Later
			// taps uncheck the old cell and turn it black, and the new cell turns white if it is
			// today.
			if (_ctv != null) {
				_ctv.setChecked(false);
				if (timeCell.isToday)
					ctv.setTextColor(Color.WHITE);
				else
					ctv.setTextColor(Color.BLACK);
				_ctv.setTextColor(Color.BLACK);
			}
			_ctv = ctv;
			ctv.setChecked(true);
		}
	}
	
}
