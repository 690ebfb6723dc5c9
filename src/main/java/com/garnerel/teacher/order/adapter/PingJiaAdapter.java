/*
 * Renders one row per lesson of an order. Each row uses either the rated layout (score, stars,
 * remark) or the pending layout (status text), chosen from the lesson's lession_status and, for
 * status "0", eval_staus. The adapter reads the list it was given by reference, so GetNeedList
 * returns that same list and getCount follows its size. Each getView call inflates both layouts,
 * fills whichever one the status selects and returns it, or returns a hidden empty View when no
 * branch matches.
 */
package com.garnerel.teacher.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garnerel.teacher.R;
import com.garnerel.teacher.order.pojo.InfoOrderNeedConfirmTimes;

import java.util.List;

public class PingJiaAdapter extends BaseAdapter {
	private LayoutInflater inflate;
	/**
	 * itemView1 holds the rated layout and itemView2 the pending one. Both are replaced on every
	 * getView call, so between calls they refer only to the most recently built row.
	 */
	private View itemView1;
	private View itemView2;
	private List<InfoOrderNeedConfirmTimes> needList;
	private Activity  context;

	public PingJiaAdapter(Activity context,	List<InfoOrderNeedConfirmTimes> list) {
		this.inflate = LayoutInflater.from(context);
		this.needList = list;
		this.context = context;
	}
	/**
	 * Returns the list object the adapter reads, not a copy, so edits made through it change what
	 * getCount and getView see.
	 */
	public List<InfoOrderNeedConfirmTimes> GetNeedList(){
		return needList;
	}
	@Override
	public int getCount() {
		// Counts every lesson, including status "2" and unrecognised statuses, which come back
		// from getView as GONE rows.
		return needList.size();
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
		// 初始化itemView
		 itemView1 = inflate.inflate(R.layout.item_pingjia, null);
		 itemView2 =  inflate.inflate(R.layout.item_weipingjia, null);
		 // Stays an invisible placeholder unless the "0", "1" or "3" branch replaces it, so status
		 // "2" and any other value return this hidden view.
		 convertView = new View(context);
		 convertView.setVisibility(View.GONE);
		final TextView countText1 = (TextView) itemView1.findViewById(R.id.count);
		final TextView timeText1 = (TextView) itemView1.findViewById(R.id.time);
		final TextView durationText1 = (TextView) itemView1.findViewById(R.id.duration);
		final TextView scoreText1 = (TextView) itemView1.findViewById(R.id.score);
		RatingBar ratingBar1 = (RatingBar) itemView1.findViewById(R.id.ratingbar);
		TextView contentText1 = (TextView) itemView1.findViewById(R.id.content);
		
		final TextView countText2 = (TextView) itemView2.findViewById(R.id.count);
		final TextView timeText2 = (TextView) itemView2.findViewById(R.id.time);
		final TextView durationText2 = (TextView) itemView2.findViewById(R.id.duration);
		TextView statusText2= (TextView) itemView2.findViewById(R.id.status);

		// lession_status must be non-null because equals is called on it directly, and only the
		// exact strings "0" to "3" are matched.
		String status = needList.get(position).lession_status;
		if (status.equals("0")) {
			// eval_staus is read only for status "0". Statuses "1" and "3" pick their layout
			// without it.
			if(needList.get(position).eval_staus){
				// 已评价
				countText1.setText("第" + (needList.size() - position) + "次上课");
				timeText1.setText(needList.get(position).lession_date + " "
						+ needList.get(position).lession_starttime + " "
						+ needList.get(position).lession_endtime);
				// Appending an empty string turns the int into text; passing the int straight to
				// setText would be taken as a string resource id.
				durationText1.setText(needList.get(position).lession_time + "");
				scoreText1.setText(needList.get(position).colligation +" 分");
				try {
					// A null or non-numeric colligation makes parseFloat throw. The catch leaves
					// the stars at the layout default, while the score text above still shows the
					// raw value.
					ratingBar1.setRating(Float.parseFloat(needList.get(position).colligation));
				} catch (Exception e) {
					System.err.println("float转换错误!!!");
				}
				contentText1.setText(needList.get(position).remarkeval);	
				convertView = itemView1;	
			}else{
				// 未评价
				countText2.setText("第" + (needList.size() - position) + "次上课");
				timeText2.setText(needList.get(position).lession_date + " "
						+ needList.get(position).lession_starttime + " "
						+ needList.get(position).lession_endtime);
				durationText2.setText(needList.get(position).lession_time + "");
				statusText2.setText("未评论");
				convertView = itemView2;	
			}
			

		} else if (status.equals("1")) {
			// 待家长确认
			countText2.setText("第" + (needList.size() - position) + "次上课");
			timeText2.setText(needList.get(position).lession_date + " "
					+ needList.get(position).lession_starttime + " "
					+ needList.get(position).lession_endtime);
			durationText2.setText(needList.get(position).lession_time + "");
			statusText2.setText("等待家长确认");
			convertView = itemView2;	
		
		} else if (status.equals("2")) {
			// 不展示，返回隐藏的空视图
		} else if (status.equals("3")) {
			// 展示评价
			countText1.setText("第" + (needList.size() - position) + "次上课");
			timeText1.setText(needList.get(position).lession_date + " "
					+ needList.get(position).lession_starttime + " "
					+ needList.get(position).lession_endtime);
			durationText1.setText(needList.get(position).lession_time + "");
			scoreText1.setText(needList.get(position).colligation +" 分");
			try {
				ratingBar1.setRating(Float.parseFloat(needList.get(position).colligation));	
			} catch (Exception e) {
				System.err.println("float转换错误!!!");
			}		
			contentText1.setText(needList.get(position).remarkeval);
			convertView = itemView1;	
		}	
		return  convertView;
	}
}
