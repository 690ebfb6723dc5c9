/*
 * Renders order rows whose layout depends on the order status, inflating a new view on every call
 * instead of reusing convertView. Status 6 and 8 show total, remaining and completed lesson hours;
 * status 8 also wires a button to xuKe2. Status 10 shows price, lesson count and hourly fee, and
 * status 18 inflates its layout without filling any extra fields. After the switch, every row gets
 * the avatar with the GoChat listener, the name, order id, grade, school and an [order_id, status]
 * tag.
 */
package com.garnerel.teacher.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class MyOrderQiTa extends BaseAdapter {

	private List<Order> ordData;
	private LayoutInflater inflate;
	private Order ord;
	private DisplayImageOptions options;
	private View view;
	/**
	 * These field initializers run before the constructor body, so the order_state and grade lists
	 * are fetched as soon as the adapter is built.
	 */
	private SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
	private LinkedList<SourceData> sourceData = helper.getSourceDataList("order_state");
	private LinkedList<SourceData> gradeData = helper.getSourceDataList("grade");

	public View.OnClickListener xuKe2, GoChat;

	public MyOrderQiTa(Context context, List<Order> ordData, View.OnClickListener xuKe2, View.OnClickListener GoChat) {
		this.ordData = ordData;
		inflate = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		this.xuKe2 = xuKe2;
		this.GoChat = GoChat;
	}

	public List<Order> GetList() {
		return ordData;
	}

	@Override
	public int getCount() {
		return ordData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ord = ordData.get(position);
		// The status must parse as a decimal integer, or Integer.parseInt throws
		// NumberFormatException.
		switch (Integer.parseInt(ordData.get(position).status)) {
			// The status label is read from a fixed position in the order_state list, not matched
			// by id: status 6 reads entry 0, 8 reads entry 2 and 10 reads entry 3.
			case 6:
				view = inflate.inflate(R.layout.item_qita, null);
				((TextView) view.findViewById(R.id.state_tv)).setText(sourceData.get(0).teacherState);
				TextView zong6 = (TextView) view.findViewById(R.id.zongKeShiShu);
				TextView sheng6 = (TextView) view.findViewById(R.id.shengYuKeShi);
				TextView yi6 = (TextView) view.findViewById(R.id.yiShangKeShi);
				zong6.setText("" + ord.total_time);
				sheng6.setText("" + ord.left_time);
				yi6.setText("" + ord.complete_time);
				break;
			case 8:
				view = inflate.inflate(2130903088, null);
				((TextView) view.findViewById(R.id.state_tv)).setText(sourceData.get(2).teacherState);
				Button btn8 = (Button) view.findViewById(R.id.qita_btn);
				btn8.setOnClickListener(xuKe2);
				// The button tag is [parent_id, order_id, unit_price], which the xuKe2 listener
				// can read from the clicked button.
				List btnTag8 = new ArrayList();
				btnTag8.add(ord.parent_id);
				btnTag8.add(ord.order_id);
				btnTag8.add(ord.unit_price);
				btn8.setTag(btnTag8);

				TextView zong8 = (TextView) view.findViewById(R.id.zongKeShiShu);
				TextView sheng8 = (TextView) view.findViewById(R.id.shengYuKeShi);
				TextView yi8 = (TextView) view.findViewById(R.id.yiShangKeShi);
				zong8.setText("" + ord.total_time);
				sheng8.setText("" + ord.left_time);
				yi8.setText("" + ord.complete_time);
				break;
			case 10:
				view = inflate.inflate(R.layout.item_qita2, null);
				((TextView) view.findViewById(R.id.state_tv)).setText(sourceData.get(3).teacherState);
				TextView amount10 = (TextView) view.findViewById(R.id.amount);
				TextView keShiFei10 = (TextView) view.findViewById(R.id.keShiFei);
				TextView courseNum10 = (TextView) view.findViewById(R.id.courseNum);
				amount10.setText("" + ord.order_price);
				courseNum10.setText("" + ord.total_time);
				keShiFei10.setText(ord.unit_price + "元/小时");
				break;

			case 18:
				view = inflate.inflate(R.layout.item_qita3, null);
				break;

			default:
				break;
		}

		// This runs for every status, so each layout used above must contain the touXiang, name,
		// orderId, grade and school views.
		CircleImageView touXiang = (CircleImageView) view.findViewById(R.id.touXiang);
		ImageLoader.getInstance().displayImage(ord.parent_pic_add, touXiang, options);

		List subTouXiang = new ArrayList();
		subTouXiang.add(ord.parent_id);
		subTouXiang.add(ord.parent_name);
		subTouXiang.add(ord.parent_pic_add);
		touXiang.setTag(subTouXiang);
		touXiang.setOnClickListener(GoChat);
		((TextView) view.findViewById(R.id.name)).setText(AppHelper.truncate(ord.parent_name, 5));
		((TextView) view.findViewById(R.id.orderId)).setText(ord.order_id);
		TextView grade = (TextView) view.findViewById(R.id.grade);
		TextView school = (TextView) view.findViewById(R.id.school);
		String grade_s = null;

		// No break, so the last matching grade name wins; no match leaves null and clears the
		// text.
		for (int i = 0; i < gradeData.size(); i++) {
			grade_s = (gradeData.get(i).id.equals(ord.student_grade) ? gradeData.get(i).name : grade_s);
		}
		grade.setText(grade_s);
		school.setText(ord.student_school);
		
		// Row tag order is [order_id, status], the same as in the other order adapters.
		List rowTag = new ArrayList();
		rowTag.add(ord.order_id);
		rowTag.add(ord.status);
		view.setTag(rowTag);
		return view;
	}
}
