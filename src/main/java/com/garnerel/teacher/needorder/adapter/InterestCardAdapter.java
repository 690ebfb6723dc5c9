/*
 * Renders a list of requirement orders as cards showing the student, school, subject, grade,
 * level, distance, remark and interest count. Callers fill the live list returned by GetList and
 * then refresh the adapter; getCount and getView read that same list. The constructor loads the
 * subject, grade and level tables from base_data, and getView turns each stored id into its
 * display name by a linear search over those tables.
 */
package com.garnerel.teacher.needorder.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.needorder.pojo.ReqorderList;

import java.util.ArrayList;
import java.util.List;

public class InterestCardAdapter extends BaseAdapter {
	private viewHolder holder;
	private LayoutInflater inf;
	private Activity context;
	/**
	 * GetList returns this list as it is, and callers change it directly.
	 */
	private List<ReqorderList> list = new ArrayList<ReqorderList>();
	private List<SourceData> subjectList = new ArrayList<SourceData>();
	private List<SourceData> gradeList = new ArrayList<SourceData>();
	private List<SourceData> levelList = new ArrayList<SourceData>();
	

	public InterestCardAdapter(Activity context) {
		this.context = context;
		this.inf = LayoutInflater.from(context);
		// Each lookup selects the base_data root before reading one list by its key.
		subjectList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
		gradeList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("grade");
		levelList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("child_level");
	}

	public List<ReqorderList> GetList() {
		return list;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new viewHolder();
		// A row is inflated only when no recycled view is offered; the holder is stored as the
		// view's tag, so a recycled row skips the findViewById calls.
		if (convertView == null) {
			convertView = inf.inflate(R.layout.family_needorder_item, null);
			holder = new viewHolder();
			holder.pic = (CircleImageView) convertView.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.subject = (TextView) convertView.findViewById(R.id.subject);
			holder.school = (TextView) convertView.findViewById(R.id.school);
			holder.grade = (TextView) convertView.findViewById(R.id.grade);
			holder.level = (TextView) convertView.findViewById(R.id.child_level);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.needCount = (TextView) convertView.findViewById(R.id.need_count);
			holder.textGrade = (TextView) convertView.findViewById(R.id.text_class);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		ReqorderList entity = list.get(position);
		ImageLoader.getInstance().displayImage(entity.parent_pic, holder.pic);
		holder.name.setText(entity.student_name);
		// Cleared first, so a recycled row keeps nothing of the item it showed before.
		holder.subject.setText("");
		holder.grade.setText("");
		holder.level.setText("");
		// The first entry whose id equals the stored id sets the name; if none matches, the field
		// stays empty after the clearing above.
		for(SourceData source:subjectList){
			if(source.id.equals(entity.req_subject)){
				holder.subject.setText(source.name);
				break;
			}
		}
		for(SourceData source:gradeList){
			if(source.id.equals(entity.student_grade)){
				holder.grade.setText(source.name);
				break;
			}
		}
		holder.school.setText(entity.student_school);
		// The class level comes first, and the school level is tried only when the class value is
		// empty. For example, class value 2 with school value 5 looks up only 2; if no level entry
		// has id 2, the label stays empty even when an entry 5 exists.
		if(!AppHelper.isEmpty(entity.level_class_value)){
			for (SourceData source : levelList) {
				if (source.id.equals(entity.level_class_value)) {
					holder.level.setText(source.name);
					break;
				}
			}
		}else if(!AppHelper.isEmpty(entity.level_school_value)){
			for (SourceData source : levelList) {
				if (source.id.equals(entity.level_school_value)) {
					holder.level.setText(source.name);
					break;
				}
			}
		}
		// The level caption is hidden whenever no level name was found, so a caption never sits
		// beside an empty level.
		if(AppHelper.isEmpty(holder.level.getText().toString())){
			holder.textGrade.setVisibility(View.GONE);
		}else{
			holder.textGrade.setVisibility(View.VISIBLE);
		}
		holder.distance.setText(entity.distance);
		holder.remark.setText(entity.remark);
		holder.needCount.setText(entity.interest_num);
		return convertView;
	}

	/**
	 * Holds a row's child views; there is one per inflated row, reached through that row's tag.
	 */
	class viewHolder {
		CircleImageView pic;
		TextView name ;
		TextView subject ;
		TextView school ;
		TextView grade ;
		TextView level ;
		TextView remark ;
		TextView distance ;
		TextView needCount ;
		TextView textGrade ;
	}
}
