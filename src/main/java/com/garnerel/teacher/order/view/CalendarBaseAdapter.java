/*
 * Builds the cell list for a Monday-first month grid and draws each cell. initCalender fills
 * cellList with seven weekday header cells and then exactly 42 date cells: the trailing days of
 * the previous month, every day of the shown month, and the leading days of the next month. Days
 * are compared as yyyyMMdd strings, so the time of day never affects the today or selected checks.
 * nextMonth and preMonth shift the shared cal and rebuild the list, and getView records the view
 * of the selected cell in selectedView.
 */
package com.garnerel.teacher.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.garnerel.teacher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历自定义适配器
 **/
public class CalendarBaseAdapter extends BaseAdapter{
	private Context context; // 上下文
	/**
	 * Header labels in Monday-first order. getView indexes this array by position, which works
	 * only because the seven title cells occupy positions 0 to 6.
	 */
	private String[] titleArray = { "一", "二", "三", "四", "五", "六", "日" };
	private List<DateCell> cellList = new ArrayList<DateCell>();
	/** 日历 */
	private Calendar cal;
	/** 选中的日期 */
	private Calendar selectedCal;
	/** 选中的View */
	private CheckedTextView selectedView;

	/**
	 * Formats only the year, month and day, so two calendars at different times of the same day
	 * give equal strings.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	public CalendarBaseAdapter(Context ctx) {
		this.context = ctx;
	}

	/**
	 * 获取月份与星期排列,相差天数
	 * 
	 * @param num
	 *            : 1-日 2-一 3-二
	 * */
	private int getDaySpacing(int num) {
		// Maps DAY_OF_WEEK (Sunday 1 to Saturday 7) to the number of slots before the 1st in a
		// Monday-first row. Monday gives 0, Wednesday (4) gives 2 and Sunday gives 6.
		return 1 == num ? 6 : num - 2;
	}

	/**
	 * 获取月份与星期排列,相差天数
	 * 
	 * @param num
	 *            : 1-日 2-一 3-二
	 * */
	private int getDaySpacingEnd(int num) {
		// Sunday (1) gives 7 and Saturday (7) gives 1, so the result is positive for every valid
		// weekday. initCalender only tests whether it is above zero.
		return 8 - num;
	}

	public Calendar getCal() {
		return cal;
	}

	@Override
	public int getCount() {
		return cellList.size();
	}

	@Override
	public Object getItem(int position) {
		return cellList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public CheckedTextView getSelCTV() {
		return selectedView;
	}

	public Calendar getSelCal() {
		return selectedCal;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 加载选中布局
		View view = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
		CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.ctv);
		ImageView iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
		// 获取位置对应实体对象
		DateCell cell = cellList.get(position);
		textView.setTag(cell);
		// 数据赋值
		if (cell.isTitle){
			textView.setText(titleArray[position]);
		} else {
			textView.setText(String.valueOf(cell.day));
			// 判断以及获取当前日期
			Calendar cale = Calendar.getInstance();
			String formatStr = dateFormat.format(cale.getTime());
			String cellStr = dateFormat.format(cell.cellCalendar.getTime());
			// Today's cell gets the background image and white text. If it is also selected, the
			// black text set below overrides the white.
			if(cellStr.equals(formatStr)){
				iv_bg.setVisibility(View.VISIBLE);
				textView.setTextColor(0xFFFFFFFF);			
			}
			if (cell.isSelected){
				textView.setTextColor(0xFF000000);
				textView.setChecked(cell.isSelected);
				// Kept for getSelCTV. Because the flag is cleared here, only the first bind of
				// this cell draws it checked.
				selectedView = textView;
				cell.isSelected = false;
			}
		}
		return view;
	}

	/**
	 * Rebuilds cellList for the month of cal, or for the current month when cal is null. cal
	 * itself is changed: its day moves to the 1st and finally to the month's last day, which
	 * nextMonth and preMonth then shift. selected must not be null, because every date cell
	 * formats it to compare days.
	 */
	public void initCalender(Calendar cal, Calendar selected) {
		this.cal = cal;
		selectedCal = selected;
		cellList.clear();
		for (int i = 0; i < 7; i++) {
			DateCell dc = new DateCell();
			dc.isTitle = true;
			cellList.add(dc);
		}
		if (cal == null){
			cal = Calendar.getInstance();
			this.cal = cal;
		}
		/** 当月1号位于周几: 1-周日 2-周一 3-周二 */
		Integer i = 0;
		cal.set(Calendar.DATE, 1);
		/** 获得1号前空余的天数 */
		int spacingDay = getDaySpacing(cal.get(Calendar.DAY_OF_WEEK));
		/** 如果月份第一天不是从周一开始的就有spacingDay天数要加载前一个月 */
		if (spacingDay > 0) {
			/** 前一个月 */
			Calendar lastMonthCal = (Calendar) cal.clone();
			lastMonthCal.add(Calendar.MONTH, -1);
			/** 设置位置前一个月的最后一天 */
			lastMonthCal.set(Calendar.DATE, lastMonthCal.getActualMaximum(Calendar.DATE) - spacingDay + 1);
			for (int j = 0; j < spacingDay; j++) {
				DateCell dc = new DateCell();
				int dateFlag = lastMonthCal.get(Calendar.DATE);
				dc.cellCalendar = (Calendar) lastMonthCal.clone();
				dc.day = dateFlag;
				/** 判断是否为选中日期 */
				
				String selectedFlag = dateFormat.format(selectedCal.getTime());
				String tempFlag = dateFormat.format(lastMonthCal.getTime());
				if(selectedFlag.equals(tempFlag)){
					dc.isSelected = true;
				}
				cellList.add(dc);
				i++;
				lastMonthCal.add(Calendar.DATE, 1);
			}
		}
		/** 加载当前月日历 */
		int currentMonDay = cal.get(Calendar.DATE);
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		int maxDate = cal.get(Calendar.DATE) + 1;
		for (int ii = currentMonDay; ii < maxDate; ii++) {
			// Sets day ii - 1 and then adds one day on a clone. For ii = 1, the lenient day 0
			// resolves to the last day of the previous month, and the added day returns it to the
			// 1st. So currentCal is always day ii of this month.
			cal.set(Calendar.DATE, ii - 1);
			Calendar currentCal = (Calendar) cal.clone();
			currentCal.add(Calendar.DATE, 1);
			DateCell dc = new DateCell();
			/** 判断是否为今日 */
			String todayFlag = dateFormat.format(Calendar.getInstance().getTime());
			String currentDateFlag = dateFormat.format(currentCal.getTime());
			if (currentDateFlag.equals(todayFlag)){
				dc.isToday = true;
			}
			/** 判断是否为选中日期 */
			String selectedFlag = dateFormat.format(selectedCal.getTime());
			String tempFlag = dateFormat.format(currentCal.getTime());
			if(selectedFlag.equals(tempFlag)){
				dc.isSelected = true;
			}
			dc.cellCalendar = currentCal;
			dc.day = ii;
			cellList.add(dc);
			i++;
		}

		/** 加载下一月的数据 */
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		/** 要加载到下个月的周几 */
		int nextMonthNeedDay = getDaySpacingEnd(cal.get(Calendar.DAY_OF_WEEK));
		if (nextMonthNeedDay > 0) {
			// 以新月第一天（1号)开始顺延
			int dayNum = 1;
			// Fills from the number of date cells added so far up to 42, so every month gets six
			// rows of dates below the header.
			for (Integer j = i; j < 42; j++) {
				DateCell dc = new DateCell();
				Calendar nextMonthCal = (Calendar) cal.clone();
				// Adding a month to the last day clamps to a valid date (January 31 becomes the
				// end of February) before the day is set to dayNum.
				nextMonthCal.add(Calendar.MONTH, 1);
				nextMonthCal.set(Calendar.DATE, dayNum);
				dc.cellCalendar = nextMonthCal;
				String selectedFlag = dateFormat.format(selectedCal.getTime());
				String tempFlag = dateFormat.format(nextMonthCal.getTime());
				if(selectedFlag.equals(tempFlag)){
					dc.isSelected = true;
				}
				dc.day = dayNum;
				cellList.add(dc);
				dayNum++;
			}
		}
	}

	/**
	 * 下一个月
	 */
	public void nextMonth() {
		cellList.clear();
		// initCalender left cal on the last day of its month. Adding a month clamps to a valid
		// day, and initCalender then resets it to the 1st.
		cal.add(Calendar.MONTH, 1); // 下一个月
		initCalender(cal, selectedCal);
		notifyDataSetChanged();
	}

	/**
	 * 上一个月
	 */
	public void preMonth() {
		cellList.clear();
		cal.add(Calendar.MONTH, -1); // 上一个月
		initCalender(cal, selectedCal);
		notifyDataSetChanged();
	}

	/**
	 * 设置选中的日期
	 * @param selectedCal
	 */
	public void setSelCal(Calendar selectedCal) {
		this.selectedCal = selectedCal;
	}

	public class DateCell {
		public boolean isTitle; // 头部
		public int day;
		public Calendar cellCalendar;
		public boolean isToday;
		public boolean isSelected;
	}
	
}
