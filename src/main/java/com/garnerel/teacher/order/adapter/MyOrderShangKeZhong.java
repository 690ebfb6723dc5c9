/*
 * Renders order rows that all use one layout and the status label at index 4 of the order_state
 * list, whatever each order's status is. Each row shows avatar, name, order id, school, grade,
 * total, remaining and completed hours, and a note counting hours awaiting parent confirmation.
 * Three shared listeners get per-row data through tags: the left button goes to xuKe1 with
 * [parent_id, order_id, unit_price], the right button to quRenKeShi with [order_id], and the
 * avatar to GoChat with [parent_id, parent_name, parent_pic_add]. convertView is reused, but its
 * child views are looked up again on every call.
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

public class MyOrderShangKeZhong extends BaseAdapter {

	private List<Order> ordData;
	private LayoutInflater inflate;
	private ViewHolder vh;
	private Order ord;
	private DisplayImageOptions options;
	/**
	 * These field initializers fetch the order_state and grade lists when the adapter is built,
	 * before the constructor body runs.
	 */
	private SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
	private LinkedList<SourceData> sourceData = helper.getSourceDataList("order_state");
	private LinkedList<SourceData> gradeData = helper.getSourceDataList("grade");
	private String state;
	public View.OnClickListener xuKe1, quRenKeShi, GoChat;

	public MyOrderShangKeZhong(Context context, List<Order> ordData, View.OnClickListener xuKe1, View.OnClickListener quRenKeShi,
			View.OnClickListener GoChat) {
		this.ordData = ordData;
		inflate = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		this.xuKe1 = xuKe1;
		this.quRenKeShi = quRenKeShi;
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
		// ord and vh are overwritten on each call, so they only hold the row currently being
		// bound.
		ord = ordData.get(position);
		vh = new ViewHolder();
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.item_shangkezhong, null);
		}
		vh.touXiang = (CircleImageView) convertView.findViewById(R.id.touXiang);
		vh.name = (TextView) convertView.findViewById(R.id.name);
		vh.orderId = (TextView) convertView.findViewById(R.id.orderId);
		vh.state = (TextView) convertView.findViewById(R.id.state_tv);
		vh.btnZuo = (Button) convertView.findViewById(R.id.btn1);
		vh.btnYou = (Button) convertView.findViewById(R.id.btn2);
		// Listeners and tags are set on every bind, so a recycled row cannot keep a previous
		// order's tags.
		vh.btnZuo.setOnClickListener(xuKe1);
		vh.btnYou.setOnClickListener(quRenKeShi);
		// This tag is replaced a few lines later, so the left button ends with the three-element
		// list.
		vh.btnZuo.setTag(ord.order_id);
		List leftBtn = new ArrayList();
		leftBtn.add(ord.parent_id);
		leftBtn.add(ord.order_id);
		leftBtn.add(ord.unit_price);
		vh.btnZuo.setTag(leftBtn);

		List rightBtn = new ArrayList();
		rightBtn.add(ord.order_id);
		vh.btnYou.setTag(rightBtn);

		vh.school = (TextView) convertView.findViewById(R.id.school);
		vh.grade = (TextView) convertView.findViewById(R.id.grade);
		vh.zongKeShiShu = (TextView) convertView.findViewById(2131296716);
		vh.shengYuKeShi = (TextView) convertView.findViewById(R.id.shengYuKeShi);
		vh.yiShangKeShi = (TextView) convertView.findViewById(R.id.yiShangKeShi);
		vh.waitConfirm = (TextView) convertView.findViewById(R.id.waitConfirm);

		vh.name.setText(AppHelper.truncate(ord.parent_name, 5));
		vh.orderId.setText(ord.order_id);

		ImageLoader.getInstance().displayImage(ord.parent_pic_add, vh.touXiang, options);
		List subTouXiang = new ArrayList();
		subTouXiang.add(ord.parent_id);
		subTouXiang.add(ord.parent_name);
		subTouXiang.add(ord.parent_pic_add);
		vh.touXiang.setTag(subTouXiang);
		vh.touXiang.setOnClickListener(GoChat);

		// Fixed index, not an id lookup, so every row shows the same label.
		String teacherState = sourceData.get(4).teacherState;
		vh.state.setText(teacherState);
		vh.school.setText(ord.student_school);
		String grade = null;
		// The last matching grade name wins; no match leaves null and clears the text.
		for (SourceData tmp : gradeData) {
			grade = (tmp.id.equals(ord.student_grade) ? tmp.name : grade);
		}
		vh.grade.setText(grade);
		vh.zongKeShiShu.setText("" + ord.total_time);
		vh.shengYuKeShi.setText("" + ord.left_time);
		vh.yiShangKeShi.setText("" + ord.complete_time);
		// For example, wait_confirm 2 gives "其中2课时有待家长确认".
		vh.waitConfirm.setText("其中" + ord.wait_confirm + "课时有待家长确认");

		// Row tag order is [order_id, status].
		List rowTag = new ArrayList();
		rowTag.add(ord.order_id);
		rowTag.add(ord.status);
		convertView.setTag(rowTag);

		return convertView;
	}

	class ViewHolder {
		TextView name, orderId, state, school, grade, zongKeShiShu, shengYuKeShi, yiShangKeShi, waitConfirm;
		Button btnZuo, btnYou;
		CircleImageView touXiang;
	}

}
