/*
 * Renders order rows showing the parent's avatar, truncated name, order id, a status label, grade,
 * school, order price, lesson count and hourly fee. Status labels and grade names are looked up by
 * id in the "order_state" and "grade" source data, which the constructor fetches once. Each row
 * view carries its order id and status as a list tag. The avatar carries the parent's id, name,
 * picture and the status, so the one GoChat listener shared by all rows can read them from the
 * clicked view. Orders with status "18" show the phone section instead of the grade section, show
 * the status in red, and get no avatar click.
 */
package com.garnerel.teacher.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.pojo.Order;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyOrderDaiChengJiao extends BaseAdapter {

	private Context mContext;
	private List<Order> ordData;
	private LayoutInflater inflate;
	private ViewHolder vh;
	private Order ord;
	private DisplayImageOptions options;
	private SourceDataHelper helper;
	private LinkedList<SourceData> sourceData;
	private LinkedList<SourceData> gradeData;
	private String state;

	/**
	 * Set on the avatar of every row whose status is not "18"; the view it receives is the avatar,
	 * whose tag is the four-element list built in getView.
	 */
	public View.OnClickListener GoChat;

	public MyOrderDaiChengJiao(Context context, List<Order> ordData, View.OnClickListener GoChat) {
		this.mContext = context;
		helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
		sourceData = helper.getSourceDataList("order_state");
		gradeData = helper.getSourceDataList("grade");
		this.ordData = ordData;
		inflate = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		this.GoChat = GoChat;
	}

	public List<Order> GetList() {
		return ordData;
	}

	@Override
	public int getCount() {
		// ordData must be non-null, because the size is read directly.
		return ordData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so row data has to come from GetList or from the view
		// tags.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup group) {
		// ord and vh are fields that are overwritten on every call, so they only describe the row
		// currently being bound. Child views are looked up again even when convertView is reused.
		ord = ordData.get(position);
		vh = new ViewHolder();
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.item_daichengjiao, null);
		}
		vh.touXiang = (CircleImageView) convertView.findViewById(R.id.touXiang);
		vh.name = (TextView) convertView.findViewById(R.id.name);
		vh.orderId = (TextView) convertView.findViewById(R.id.orderId);
		vh.state = (TextView) convertView.findViewById(R.id.state_tv);

		// 年级
		vh.grade = (TextView) convertView.findViewById(R.id.grade);
		// 学校
		vh.school = (TextView) convertView.findViewById(R.id.school);
		// 订单金额
		vh.amount = (TextView) convertView.findViewById(R.id.amount);
		// 课时费
		vh.keShiFei = (TextView) convertView.findViewById(R.id.keShiFei);
		// 课程数
		vh.courseNum = (TextView) convertView.findViewById(R.id.courseNum);

		vh.name.setText(AppHelper.truncate(ord.parent_name, 5));
		vh.orderId.setText(ord.order_id);
		// 年级的布局
		vh.grade_layout = (LinearLayout) convertView.findViewById(R.id.grade_layout);
		// 电话
		vh.mobile = (TextView) convertView.findViewById(R.id.mobile_tv);
		// 显示电话的布局
		vh.mobile_layout = (LinearLayout) convertView.findViewById(R.id.mobile_layout);

		ImageLoader.getInstance().displayImage(ord.parent_pic_add, vh.touXiang, options);
		// The colour is reset to amber before the lookup, so a recycled row that was red for
		// status "18" does not keep that colour.
		vh.state.setTextColor(Color.parseColor("#f9b734"));

		// 状态
		try {
			// If no order_state entry matches the status, the label stays null and the text is
			// cleared. If the lookup throws, the catch falls back to the label at index 1 of the
			// list.
			String teacherState = null;
			for (int i = 0; i < sourceData.size(); i++) {
				if (sourceData.get(i).id.equals(ord.status)) {
					teacherState = sourceData.get(i).teacherState;
					if (ord.status.equals("18")) {
						vh.state.setTextColor(Color.RED);
					}
					break;
				}
			}
			vh.state.setText(teacherState);

		} catch (Exception e) {
			vh.state.setText(sourceData.get(1).teacherState);
		}
		String grade = null;

		// The whole list is scanned without breaking, so the last matching grade wins; no match
		// leaves null, which clears the text.
		for (SourceData tmp : gradeData) {
			grade = (tmp.id.equals(ord.student_grade) ? tmp.name : grade);
		}
		vh.grade.setText(grade);
		vh.mobile.setText(ord.parent_mobile);
		vh.school.setText(ord.student_school);
		vh.amount.setText("" + ord.order_price);
		vh.courseNum.setText("" + ord.total_time);
		vh.keShiFei.setText(ord.unit_price + "元/小时");

		// Row tag order is [order_id, status].
		List rowTag = new ArrayList();
		rowTag.add(ord.order_id);
		rowTag.add(ord.status);

		convertView.setTag(rowTag);

		List subTouXiang = new ArrayList();
		subTouXiang.add(ord.parent_id);
		subTouXiang.add(ord.parent_name);
		subTouXiang.add(ord.parent_pic_add);
		// 订单状态
		subTouXiang.add(ord.status);

		vh.touXiang.setTag(subTouXiang);

		// 状态不是18的订单才能进入聊天界面
		if (!ord.status.equals("18")) {

			vh.touXiang.setOnClickListener(GoChat);

			vh.mobile_layout.setVisibility(View.GONE);
			vh.grade_layout.setVisibility(View.VISIBLE);

		} else {
			// 复用的行不再进入聊天界面
			vh.touXiang.setOnClickListener(null);
			// 显示电话的布局
			vh.mobile_layout.setVisibility(View.VISIBLE);
			// 隐藏年级的布局
			vh.grade_layout.setVisibility(View.GONE);

		}

		return convertView;
	}

	class ViewHolder {
		TextView name, mobile, orderId, state, grade, school, amount, courseNum, keShiFei;
		LinearLayout grade_layout, mobile_layout;
		CircleImageView touXiang;
	}
}
