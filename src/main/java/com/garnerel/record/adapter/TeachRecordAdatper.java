/*
 * List adapter that binds ParentOrder records into rows showing a picture, name and id, lesson
 * hours bought and used, first and last lesson time, a star rating, a score and an evaluation
 * count. The list is held by reference: setList replaces it and getList exposes the same instance.
 * getCount treats a null list as empty.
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
import com.garnerel.record.pojo.ParentOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TeachRecordAdatper extends BaseAdapter {
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	List<ParentOrder> orderlist = new ArrayList<ParentOrder>();
	private LayoutInflater inflater;
	private Context context;

	public TeachRecordAdatper(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orderlist == null ? 0 : orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist == null ? null : orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<ParentOrder> getList() {
		return orderlist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewhodler = new ViewHolder();
		// A new row is inflated and bound on every call, and its holder is then attached to the
		// view as its tag.
		View view = inflater.inflate(R.layout.home_pager_record_item, null);
		viewhodler.header_img = (CircleImageView) view.findViewById(R.id.teacher_info_parent_img);
		viewhodler.parent_name = (TextView) view.findViewById(R.id.teacher_info_parentname);
		viewhodler.parent_id = (TextView) view.findViewById(R.id.teacher_info_parentid);
		viewhodler.buy_lession_time = (TextView) view.findViewById(R.id.teacher_info_buylessionnum);
		viewhodler.pass_lession_num = (TextView) view.findViewById(R.id.teacher_info_passlessionnum);
		viewhodler.lession_starttime = (TextView) view.findViewById(R.id.teacher_info_starttime);
		viewhodler.lession_lasttime = (TextView) view.findViewById(R.id.teacher_info_lasttime);

		viewhodler.ratingBar = (RatingBar) view.findViewById(R.id.teacher_info_ratingBar);
		viewhodler.score = (TextView) view.findViewById(R.id.teacher_info_score);

		viewhodler.remarkcount = (TextView) view.findViewById(R.id.teacher_info_remarkcount);

		view.setTag(viewhodler);
		if (orderlist != null) {
			ParentOrder parentOrder = orderlist.get(position);
			// star_num must parse as an integer: "3" fills three stars, while null or a decimal
			// such as "3.5" throws NumberFormatException.
			int starNum = Integer.parseInt(parentOrder.star_num);
			ImageLoader.getInstance().displayImage(parentOrder.pic, viewhodler.header_img);

			viewhodler.parent_name.setText(parentOrder.name);
			viewhodler.parent_id.setText(parentOrder.parent_id);
			// The labels are prefixed in Chinese, so a total_time of 10 shows as "购买课时: 10" and a
			// used_time of 4 as "已上课时: 4".
			viewhodler.buy_lession_time.setText("购买课时: " + parentOrder.total_time);
			viewhodler.pass_lession_num.setText("已上课时: " + parentOrder.used_time);
			 viewhodler.lession_starttime.setText("首次上课: " + parentOrder.first_time);
			 viewhodler.lession_lasttime.setText("最后上课: " + parentOrder.last_time);
			viewhodler.ratingBar.setRating(starNum);
			// star_value is shown as text with 分 appended, separately from the whole-star bar; a
			// star_value of 4.5 reads "4.5分" while the bar follows star_num.
			viewhodler.score.setText(parentOrder.star_value + "分");
			viewhodler.remarkcount.setText(parentOrder.eval_num + "条评价");
		}
		return view;
	}

	public void setList(List<ParentOrder> orderlist) {
		this.orderlist = orderlist;
	}

	public static class ViewHolder {

		CircleImageView header_img;

		TextView parent_name;

		TextView parent_id;

		TextView buy_lession_time;

		TextView pass_lession_num;

		TextView lession_starttime;

		TextView lession_lasttime;

		RatingBar ratingBar;

		TextView score;

		// 评价次数
		TextView remarkcount;
	}
}
