/*
 * Turns a list of EvaluationInfo into rows that show a star rating, a score with the unit 分, the
 * comment text, the student's name with a grade name, and the date. Grade names come from the
 * grade list of the base_data source, loaded once in the constructor and searched by id for each
 * row. The list starts empty. It can be replaced through setEvalList or changed in place through
 * getEvalList; either way, the caller must refresh the view.
 */
package com.garnerel.teacherhomepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.order.pojo.EvaluationInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EvaluationListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater ;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
	List<EvaluationInfo> evalList = new ArrayList<EvaluationInfo>(); // 评估列表
	private SourceDataHelper helper;
	private LinkedList<SourceData> gradeInfo;
	public EvaluationListAdapter(Context context)
	{
		this.context=context;
		inflater = LayoutInflater.from(context);
		
		//获得年级信息
		helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
	    gradeInfo=helper.getSourceDataList("grade");
	}

	@Override
	public int getCount() {
		
		// A list set to null through setEvalList gives zero rows instead of an exception.
		return evalList==null?0:evalList.size();
	}

	public List<EvaluationInfo> getEvalList() {
		return evalList;
	}

	@Override
	public Object getItem(int position) {
		return evalList==null?null:evalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder and a fresh row are made on every call, so the holder only groups the
		// lookups and convertView is never reused.
		ViewHolder holder = new ViewHolder();
		convertView=inflater.inflate(R.layout.adapter_evaluation_list, null);
		
		holder.rbLevel=((RatingBar)convertView.findViewById(R.id.aeval_ratingBar));
		holder.tvValue=((TextView)convertView.findViewById(R.id.aeval_tv_value));
		holder.tvContent=((TextView)convertView.findViewById(R.id.aeval_tv_content));
		holder.tvAuthor=((TextView)convertView.findViewById(R.id.aeval_tv_author));
		holder.tvDate=((TextView)convertView.findViewById(R.id.aeval_tv_datetime));
		
		if (evalList != null) {
			EvaluationInfo info = evalList.get(position);
			
			if(holder.rbLevel!=null)
			{
				// star is parsed as an integer. Null or text like "4.5" throws, the stack trace is
				// printed, and the rating stays 0.
				int ratingCount=0;
				try
				{
					ratingCount=Integer.parseInt(info.star);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				holder.rbLevel.setRating(ratingCount);
			}
			if(holder.tvValue!=null)
			{				
				// An evaluate of "95" shows "95分"; an empty value shows "0分".
				if(!AppHelper.isEmpty(info.evaluate))
				{					
					holder.tvValue.setText(info.evaluate+"分");
				}
				else
				{
					holder.tvValue.setText("0分");
				}
			} 			
			if(holder.tvContent!=null)
			{
				holder.tvContent.setText(info.evaltext);
			}
			if(holder.tvAuthor!=null)
			{
				String gradeStr=null;
				// Linear search for the grade entry whose id equals studentgrade; the first match
				// wins.
				for(int i=0;i<gradeInfo.size();i++)
				{
					if(gradeInfo.get(i).id.equals(info.studentgrade))
					{
						gradeStr=gradeInfo.get(i).name;
						break;
					}
				}
				// With no match, gradeStr is null and becomes "", so the row shows just the name
				// followed by two spaces.
				if(AppHelper.isEmpty(gradeStr))
				{
					gradeStr="";
				}
				holder.tvAuthor.setText(info.studentname+"  "+gradeStr);
			}
			if(holder.tvDate!=null)
			{
				// evaldate is shown exactly as received, with no reformatting.
				holder.tvDate.setText(info.evaldate);
			}
		}
		
		return convertView;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	public void setEvalList(List<EvaluationInfo> evalList) {
		this.evalList = evalList;
	}

	/** 一行评价的视图：星级、分数、内容、评价人与日期 */
	static class ViewHolder {
		RatingBar rbLevel;
		TextView tvValue;
		TextView tvContent;
		TextView tvAuthor;
		TextView tvDate;
	}

	
}
