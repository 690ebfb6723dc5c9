/*
 * Lists a parent's related orders as rows in an adapter view. The order-state and grade lookup
 * lists are loaded once from the "base_data" source when the adapter is built. Each row then
 * combines one RelationOrder with the parent's school and grade. The grade name and the status
 * label are found by matching ids against those lookups, and the status text is coloured by its
 * code.
 */
package com.garnerel.teacher.seek.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.seek.pojo.Parent;
import com.garnerel.teacher.seek.pojo.RelationOrder;

import java.util.LinkedList;
import java.util.List;

public class ParentHomePagerAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and to resolve the status colours.
	 */
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Shares parent.relation_order, so relation_order must be non-null before getCount runs.
	 */
	private List<RelationOrder> list;
	private Parent parent;
	private	SourceDataHelper helper;
	private LinkedList<SourceData> sourceData;
	private LinkedList<SourceData> gradeData;

	public ParentHomePagerAdapter(Activity activity,Parent parent) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.parent = parent;
		this.list = parent.relation_order;
		helper=SourceDataHelper.getInstance().setRootSourceName("base_data");
		// Entries matched by id against RelationOrder.status; teacherState supplies the shown
		// label.
		sourceData=helper.getSourceDataList("order_state");
		gradeData=helper.getSourceDataList("grade");
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed, so callers must index the order list by position
		// themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		RelationOrder order = list.get(position);
		// convertView is ignored, so a new row layout is inflated on every call.
		View view = inflater.inflate(R.layout.student_pingjia_item, null);
		TextView orderIdView = (TextView) view.findViewById(R.id.order_id);
		TextView statusView = (TextView) view.findViewById(R.id.status);// 订单状态
		TextView gradeView = (TextView) view.findViewById(R.id.xsGradetv);
		TextView schoolView = (TextView) view.findViewById(R.id.xsSchooltv);
		TextView totalTimeView = (TextView) view.findViewById(R.id.total_time);
		TextView leftTimeView = (TextView) view.findViewById(R.id.left_time);
		TextView completeTimeView = (TextView) view.findViewById(R.id.complete_time);
		orderIdView.setText(order.order_id);
		schoolView.setText(parent.student_school);
		totalTimeView.setText(order.total_time);
		// left_time is an int, so it is turned into a String first; setText(int) would treat it as
		// a resource id.
		leftTimeView.setText("" + order.left_time);
		completeTimeView.setText(order.complete_time);

		String grade=null;
		// The loop never breaks, so the last entry whose id matches wins; with no match, grade
		// stays null.
		for(int i=0;i<gradeData.size();i++){
			grade=gradeData.get(i).id.equals(parent.student_grade)?gradeData.get(i).name:grade;
		}
		gradeView.setText(grade);
		
		String status = null;
		for (int i = 0; i < sourceData.size(); i++) {
			status = sourceData.get(i).id.equals(order.status) ? sourceData.get(i).teacherState:status;
		}
		statusView.setText(status);
		// Status "8" is green; any other status, including null, is orange. "8".equals avoids a
		// null dereference.
		if("8".equals(order.status)){
			statusView.setTextColor(activity.getResources().getColor(R.color.green));
		}else{
			statusView.setTextColor(activity.getResources().getColor(R.color.orange));
		}
		return view;
	}

}
