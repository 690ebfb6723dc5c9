/*
 * List adapter that shows one row per EvaluationInfo, with a picture, student name, date, text and
 * whole-star rating. The list is shared by reference: setEvalList replaces it, and getEvalList
 * hands out the same instance, so changes callers make to it show on the next refresh.
 */
package com.garnerel.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.teacher.order.pojo.EvaluationInfo;

import java.util.ArrayList;
import java.util.List;

public class ParentRemarkAdatper extends BaseAdapter {
	List<EvaluationInfo> evalList = new ArrayList<EvaluationInfo>();
	private LayoutInflater inflater;
	private Context context;

	public ParentRemarkAdatper(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list passed to setEvalList counts as empty instead of failing.
		return evalList == null ? 0 : evalList.size();
	}

	public List<EvaluationInfo> getEvalList() {
		return evalList;
	}

	@Override
	public Object getItem(int position) {
		return evalList == null ? null : evalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates and binds a new row and holder; convertView is not used.
		ViewHolder viewhodler = new ViewHolder();
		View view = inflater.inflate(R.layout.home_pager_remark_item, null);

		viewhodler.teacher_info_remark_img = (CircleImageView) view.findViewById(R.id.teacher_info_remark_img);
		viewhodler.teacher_info_remarkname = (TextView) view.findViewById(R.id.teacher_info_remarkname);
		viewhodler.teacher_info_remarktime = (TextView) view.findViewById(R.id.teacher_info_remarktime);
		viewhodler.teacher_info_ratingBar = (RatingBar) view.findViewById(R.id.teacher_info_ratingBar);
		viewhodler.teacher_info_remarkmsg = (TextView) view.findViewById(R.id.teacher_info_remarkmsg);

		if (evalList != null) {
			EvaluationInfo evaluationInfo = evalList.get(position);
			// star must be an integer string: "4" gives four stars, while null or a non-numeric
			// value such as "4.5" throws NumberFormatException.
			int star = Integer.parseInt(evaluationInfo.star);
			// Without a picture, the avatar keeps whatever the layout shows by default.
			if (evaluationInfo.pic != null) {
				ImageLoader.getInstance().displayImage(evaluationInfo.pic, viewhodler.teacher_info_remark_img);
			}
			viewhodler.teacher_info_remarkname.setText(evaluationInfo.studentname);
			viewhodler.teacher_info_remarktime.setText(evaluationInfo.evaldate);
			viewhodler.teacher_info_remarkmsg.setText(evaluationInfo.evaltext);
			viewhodler.teacher_info_ratingBar.setRating(star);
		}
		return view;
	}

	public void setEvalList(List<EvaluationInfo> evalList) {
		this.evalList = evalList;
	}

	/**
	 * Groups the child views found in one inflated row so the binding code can reach them by name.
	 */
	public static class ViewHolder {

		CircleImageView teacher_info_remark_img;

		TextView teacher_info_remarkname;

		TextView teacher_info_remarktime;

		RatingBar teacher_info_ratingBar;

		TextView teacher_info_remarkmsg;

	}
}
