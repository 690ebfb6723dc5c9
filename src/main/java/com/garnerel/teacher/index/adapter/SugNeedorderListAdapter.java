/*
 * Fills the rows of a list of recommended demand orders (IndexNeedOrder), turning subject and
 * price codes into display names through the shared SourceDataHelper tables under the "base_data"
 * root. The constructor loads the lookup tables once, and getView fetches the price table again on
 * each bind. Callers supply the rows with setList or change them through getList. getView recycles
 * row views by keeping their child views in a MyHolder stored as the view's tag.
 */
package com.garnerel.teacher.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.pojo.IndexNeedOrder;

import java.util.ArrayList;
import java.util.List;

public class SugNeedorderListAdapter extends BaseAdapter {
	private final String TAG = "IndexListAdapter";
	private Context context;
	/**
	 * getCount, getItem and getView all read this list, so it must not be null after setList.
	 */
	private List<IndexNeedOrder> list = new ArrayList<IndexNeedOrder>(); // 推荐的需求单
	/**
	 * getView compares each entry's id with req_subject, and the first match gives the subject
	 * text.
	 */
	private List<SourceData> subjectList = new ArrayList<SourceData>();// 科目
	private List<SourceData> gradeList = new ArrayList<SourceData>();// 年级
	private List<SourceData> levelList = new ArrayList<SourceData>();// 等级
	
	public SugNeedorderListAdapter(Context ctx) {
		this.context = ctx;
		// Each lookup sets the root name on the shared helper before reading a table, so the
		// helper serves whichever root was set last.
		subjectList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
		gradeList 	= SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("grade");
		levelList 	= SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("child_level");
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list is reordered or
		// replaced.
		return position;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it change what the adapter shows.
	 */
	public List<IndexNeedOrder> getList() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder = null;
		// A recycled row still holds the previous order's values, so every view below is reset on
		// each bind, not only when the row is first inflated.
		if (convertView == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sug_needorder, null);
			holder.img_isread 		=(ImageView) convertView.findViewById(R.id.sug_img_isread);
			holder.civHeader 		= (CircleImageView) convertView.findViewById(R.id.sug_user_head);
			holder.tvName 			= (TextView) convertView.findViewById(R.id.sug_userinfo);
			holder.tvSubject 		= (TextView) convertView.findViewById(R.id.sug_subject);
			holder.tvRemark 		= (TextView) convertView.findViewById(R.id.sug_remark);
			holder.tvDistance 		= (TextView) convertView.findViewById(R.id.sug_distance);
			holder.tvNeedCount 		= (TextView) convertView.findViewById(R.id.sug_needcount);
			holder.tvPrice 			= (TextView) convertView.findViewById(R.id.sug_price);
			holder.tvTimeAgo 		= (TextView) convertView.findViewById(R.id.sug_timeago);
			holder.bg_bottom_bar 	= (RelativeLayout) convertView.findViewById(R.id.sug_bg_bottom_bar);
			// 0x00000000 is ARGB with zero alpha, so the bottom bar is fully transparent.
			holder.bg_bottom_bar.setBackgroundColor(0x00000000);
			holder.img_msg 		= (ImageView) convertView.findViewById(R.id.sug_img_msg);
			convertView.setTag(holder);
		}else{
			holder = (MyHolder) convertView.getTag();
		}
		
		IndexNeedOrder indexNeedOrder = list.get(position);
		// Any exception while binding is logged, and the row is returned with only the fields set
		// so far.
		try {
			ImageLoader.getInstance().displayImage(indexNeedOrder.parent_pic, holder.civHeader);
			holder.tvName.setText(indexNeedOrder.student_name);
			// When no subject id matches, tvSubject is left empty.
			holder.tvSubject.setText("");
			for (SourceData data : subjectList) {
				if (data.id.equals(indexNeedOrder.req_subject)) {
					holder.tvSubject.setText(data.name);
					break;
				}
			}
			
			// is_read is a string, and parseBoolean gives true only for "true" in any case, so
			// null, "" or "1" all show the unread marker.
			if(Boolean.parseBoolean(indexNeedOrder.is_read)){
				holder.img_isread.setVisibility(View.INVISIBLE);
			}else{
				holder.img_isread.setVisibility(View.VISIBLE);
			}
			
			// No distance or "未知" is hidden.
			if(AppHelper.isEmpty(indexNeedOrder.distance)||"未知".equals(indexNeedOrder.distance)){
				holder.tvDistance.setVisibility(View.GONE);
			}else{
				holder.tvDistance.setVisibility(View.VISIBLE);
			}
			// The text is set even when the view is hidden, so a recycled row never keeps an old
			// distance.
			holder.tvDistance.setText(indexNeedOrder.distance);
			
			holder.tvRemark.setText(indexNeedOrder.remark);
			if(AppHelper.isEmpty(indexNeedOrder.remark)){
				holder.img_msg.setVisibility(View.GONE);
			}else{
				holder.img_msg.setVisibility(View.VISIBLE);
			}
			
			// For example, interest_num "3" shows as "3个感兴趣".
			holder.tvNeedCount.setText(indexNeedOrder.interest_num + "个感兴趣");
			
			// Unlike the other tables, the price table is fetched on every bind. The text is
			// cleared first, so a price id with no matching entry leaves it blank.
			List<SourceData> priceList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("reqorder_price");
			holder.tvPrice.setText("");
			for(SourceData data:priceList){
				if(data.id.equals(indexNeedOrder.price)){
					holder.tvPrice.setText(data.name);
					break;
				}
			}
			
			holder.tvTimeAgo.setText(indexNeedOrder.show_time);
			if(!AppHelper.isEmpty(indexNeedOrder.show_time)){
				holder.tvTimeAgo.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE keeps the view's space in the layout, unlike GONE, which is used for
				// distance and the message icon.
				holder.tvTimeAgo.setVisibility(View.INVISIBLE);
			}
			
		} catch (Exception e) {
			ErrorReporter.logThrowable("", e);
		}
		
		return convertView;
	}

	/**
	 * Only the reference is replaced. Nothing here refreshes the list, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void setList(List<IndexNeedOrder> list) {
		this.list = list;
	}

	public class MyHolder{
		public TextView tvDistance;
		public ImageView img_msg;
		public ImageView img_isread;
		public TextView tvSubject;
		public TextView tvRemark;
		public TextView tvName;
		public TextView tvPrice;
		public TextView tvTimeAgo;
		public TextView tvNeedCount;
		public CircleImageView civHeader;
		public RelativeLayout bg_bottom_bar;
	}

}
