/*
 * Builds list rows for reservations that ended without being carried out, picking a layout by
 * status code: 22 expired, 23 closed, and a plain layout otherwise. Each getView call inflates a
 * new row and, for the two known codes, fills school and grade from the lookup tables loaded in
 * the constructor. It then fills the parent avatar, name, reservation number and time that every
 * layout shares. The avatar carries the caller's chat listener and a tag naming the parent.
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
 * 我的预约 - 失败取消 适配器
 */
public class MyReservationShiBai extends BaseAdapter {
	/** log信息 */
	private final String TAG = "MyReservationShiBai";

	/** 数据结果实例 */
	private List<Reservation> resData;
	/** 状态表 */
	private LinkedList<SourceData> sourceData;
	/** 数据帮助类 */
	private SourceDataHelper helper ;
	/** 年级信息表 */
	private LinkedList<SourceData> gradeInfo;
	/**布局填充器*/
	private LayoutInflater inflate;
	private Reservation res;
	private View view;
	private DisplayImageOptions options;
	
	public MyReservationShiBai(Context context, List<Reservation> reservations, View.OnClickListener gotoChat_lis) {
		super();
		helper = SourceDataHelper.getInstance().setRootSourceName("base_data");//得到数据帮助类实例
		this.sourceData = helper.getSourceDataList("reservation_state");//得到状态表
		this.gradeInfo = helper.getSourceDataList("grade");//得到年级信息表
		this.resData = reservations;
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
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		res = resData.get(position);
		
		// A non-numeric status throws NumberFormatException out of getView.
		int state = Integer.parseInt(resData.get(position).status);
		//判断状态码
		switch(state){
			case 22://已过期
				//加载view
				view = inflate.inflate(R.layout.myreservation_listview_chaoshi, null);
				//超时 2个TextView
				TextView chaoShi1 = (TextView)view.findViewById(R.id.chaoshi1);
				TextView chaoShi2 = (TextView)view.findViewById(R.id.chaoshi2);
				// The seventh entry of the status table holds the expired text, which is split
				// after its third character across two labels; text shorter than three characters
				// makes substring throw.
				String chaoShiState = sourceData.get(6).teacherState;
				String chaoShi = chaoShiState.substring(0, 3);//得到前3位
				String timeOut = chaoShiState.substring(3, chaoShiState.length());//得到后几位
				//超时、过期
				chaoShi1.setText(chaoShi);
				chaoShi2.setText(timeOut);
				//学生校区
				((TextView)view.findViewById(R.id.student_school)).setText(res.student_school);
				TextView student_grade = ((TextView)view.findViewById(R.id.student_grade));
				String gradeName = null;
				//遍历年级表
				for(int i = 0 ; i < gradeInfo.size(); i++){
					// The loop stops at the first matching grade id; with no match the grade view
					// gets null.
					if(gradeInfo.get(i).id.equals(res.student_grate)){
						gradeName =  gradeInfo.get(i).name;
						break;
					}
				}
				student_grade.setText(gradeName);
				break;
			case 23://已关闭
				//加载view
				view = inflate.inflate(R.layout.myreservation_listview_guanbi, null);
				TextView closing_status = (TextView)view.findViewById(R.id.reservationState);
				// The eighth entry of the status table supplies the closed text.
				closing_status.setText(sourceData.get(7).teacherState);//已关闭
				((TextView)view.findViewById(R.id.student_school)).setText(res.student_school);//学生校区
				TextView student_grade1 = ((TextView)view.findViewById(R.id.student_grade));//获取年级控件
				//年级名称
				String gradeName1 = null;
				//遍历年级信息表
				for(int i = 0 ; i < gradeInfo.size(); i++){
					if(gradeInfo.get(i).id.equals(res.student_grate)){
						gradeName1 =  gradeInfo.get(i).name;
						break;
					}
				}
				student_grade1.setText(gradeName1);//设置年级名称
				break;
			default:
				//默认视图
				view = inflate.inflate(R.layout.myreservation_listview_jiaoyan, null);
				break;
			
		}
		//家长头像
		CircleImageView touXiangTv = (CircleImageView)view.findViewById(R.id.chat_touxiang);
		
		//学生名称
		TextView studentName = (TextView)view.findViewById(R.id.studentName);
		
		//订单号
		TextView orderNo = (TextView)view.findViewById(R.id.reservationID);
		
		// 预约时间
		TextView reservationTime = (TextView)view.findViewById(R.id.reservationTime);

		// The avatar and name views are used without null checks, so each of the three layouts
		// must contain chat_touxiang and studentName.
		ImageLoader.getInstance().displayImage(res.parent_pic_add, touXiangTv, options);
		
		touXiangTv.setOnClickListener(GoChat);
		
		//家长头像标记
		List<String> userInfoList= new ArrayList<String>();
		// The tag order is parent id, name, picture address, read by the chat listener from the
		// clicked avatar.
		userInfoList.add(res.parent_id);
		userInfoList.add(res.parent_name);
		userInfoList.add(res.parent_pic_add);

		touXiangTv.setTag(userInfoList);
		// 设置学生姓名
		studentName.setText(AppHelper.truncate(res.parent_name, 5));
		
		// Any exception here is swallowed: if a layout lacks the reservation number view, the null
		// view throws and the time is then left unset as well.
		try{
			// 设置关联订单号
			orderNo.setText(res.reservation_id);
			reservationTime.setText(res.reservation_time);
		}catch(Exception e){
		}
		
		return view;
	}
	/**
	 * 监听跳转聊天界面
	 */
	public View.OnClickListener GoChat;
}
