/*
 * Adapts a list of Reservation objects into list rows for fulfilled reservations, showing parent
 * name, reservation number, time, school, grade and a status line. The constructor loads the
 * reservation_state and grade lookup tables once from the base_data source. getView then turns
 * each row's status template and grade id into display text. Rows are recycled through a
 * ViewHolder kept as the convertView tag, and the parent's avatar carries the chat listener
 * supplied by the caller.
 */
package com.garnerel.teacher.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.pojo.Reservation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的预约 - 履约成功 适配器
 */
public class MyReservationChengGong extends BaseAdapter{

	/** 数据结果实例 */
	private List<Reservation> resData;
	/** 状态表 */
	private LinkedList<SourceData> sourceData;
	/**
	 * Grade lookup table; getView matches each reservation's student_grate against the id of its
	 * entries.
	 */
	private LinkedList<SourceData> gradeData;
	private String state;
	private SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
	private ViewHolder vh;
	private DisplayImageOptions options;
	/**布局填充器*/
	private LayoutInflater inflate;
	private Reservation res;
	private View view;
	public MyReservationChengGong(Context context, List<Reservation> reservations, View.OnClickListener gotoChat_lis) {
		this.sourceData = helper.getSourceDataList("reservation_state");//得到状态表
		this.gradeData = helper.getSourceDataList("grade");//得到年级表
		this.resData = reservations;
		// Only the first entry of the status table is used; its teacherState is a template whose
		// "N" is filled in for each row in getView.
		state = sourceData.get(0).teacherState;
		inflate = LayoutInflater.from(context);
		options =  new DisplayImageOptions.Builder().cacheInMemory(true).build();
		GoChat = gotoChat_lis;//跳转到聊天界面	
	}

	public List<Reservation> GetList(){
		return resData;
	}
	
	@Override
	public int getCount() {
		return resData.size();
	}

	@Override
	public Object getItem(int position) {
		return resData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		res = resData.get(position);
		vh = new ViewHolder();
		// A fresh row is inflated and its views are looked up once, then stored as the tag so
		// recycled rows skip the findViewById calls.
		if(convertView == null){
			convertView = inflate.inflate(R.layout.myreservation_listview_chenggong, null);
			vh.name = (TextView)convertView.findViewById(R.id.studentName);
			vh.reservationId = (TextView)convertView.findViewById(R.id.reservationID);
			vh.time = (TextView)convertView.findViewById(R.id.reservationTime);
			vh.state = (TextView)convertView.findViewById(R.id.reservationState);
			vh.touXiang = (CircleImageView)convertView.findViewById(R.id.chat_touxiang);
			vh.school = (TextView)convertView.findViewById(R.id.student_school);
			vh.grade = (TextView)convertView.findViewById(R.id.student_grade);
			convertView.setTag(vh);
		}
		else{
			vh = (ViewHolder)convertView.getTag();
		}
		
		// Every "N" in the template is replaced with the reservation's total_time; for example, a
		// template "N h" with total_time "2" yields "2 h".
		String teacherState = state.replace("N", res.total_time);//转义
		vh.state.setText(teacherState);//设置状态文字
		vh.name.setText(AppHelper.truncate(res.parent_name, 5));//截断名称
		vh.reservationId.setText(res.reservation_id);//设置订单编号
		ImageLoader.getInstance().displayImage(res.parent_pic_add, vh.touXiang,options);//设置图片
		
		// The avatar's tag carries parent id, name and picture address in that order, so the chat
		// listener can tell from the clicked view who was tapped.
		List<String> userInfoList= new ArrayList<String>();
		userInfoList.add(res.parent_id);
		userInfoList.add(res.parent_name);
		userInfoList.add(res.parent_pic_add);

		vh.touXiang.setTag(userInfoList);
		vh.touXiang.setOnClickListener(GoChat);//点击跳转到聊天界面
		vh.school.setText(res.student_school);//设置校区
		
		//遍历年级表
		String gradeName = null;
		// The loop does not stop at the first match, so if several grade entries share an id the
		// last one wins; with no match gradeName stays null.
		for(int i = 0; i< gradeData.size(); i++){
			if(gradeData.get(i).id.equals(res.student_grate))
				gradeName = gradeData.get(i).name;
		}
		vh.grade.setText(gradeName);
		vh.time.setText(res.reservation_time);//设置预约时间
		return convertView;
	}
	/**
	 * 监听跳转聊天界面
	 */
	public View.OnClickListener GoChat;
	class ViewHolder{
		CircleImageView touXiang;
		TextView name;
		TextView school;
		TextView grade;
		TextView reservationId;
		TextView state;
		TextView time;
	}
}
