/*
 * Binds evaluation records to list rows: each row shows a star rating parsed from the record, a
 * score with a 分 suffix, the comment text, the student's name with a grade label, and the date.
 * Grade labels come from the "grade" source-data list, which the constructor loads once. Inflated
 * rows keep their child views in a ViewHolder stored on the row's tag, so recycled rows skip the
 * findViewById lookups. setEvalList swaps the backing list that getCount, getItem and getView all
 * read.
 */
package com.garnerel.teacher.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;
import com.garnerel.teacher.order.pojo.EvaluationInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EvaluationListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Starts as an empty list, so getCount returns 0 before setEvalList is called; the null checks
	 * below cover a null passed to setEvalList.
	 */
	List<EvaluationInfo> evalList = new ArrayList<>();

	private SourceDataHelper helper;
	private LinkedList<SourceData> gradeInfo;

	public EvaluationListAdapter(Context contex) {
		this.context = contex;
		inflater = LayoutInflater.from(contex);
		helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
		gradeInfo = helper.getSourceDataList("grade");
	}

	@Override
	public int getCount() {
		return null == evalList ? 0 : evalList.size();
	}

	public List<EvaluationInfo> getEvalList() {
		return evalList;
	}

	@Override
	public Object getItem(int position) {
		return null == evalList ? null : evalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ghb_evaluation_item, null);
			holder.rbLevel = (RatingBar) convertView.findViewById(R.id.rb_ghb_eval_item);
			holder.tvValue = (TextView) convertView.findViewById(R.id.tv_score_eval_item);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_eval_item);
			holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author_eval_item);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date_eval_item);

			convertView.setTag(holder);
		} else {
			// A recycled row already carries its ViewHolder from the branch above, so only the
			// data binding below runs again.
			holder = (ViewHolder) convertView.getTag();
		}

		if (null != evalList) {
			EvaluationInfo info = evalList.get(position);
			if (null != holder.rbLevel) {
				int level = 0;
				// A star value that is null or not an integer leaves the rating at 0; for example
				// "4" gives 4 stars and "4.5" gives 0.
				try {
					level = Integer.parseInt(info.star);
				} catch (Exception e) {
				}
				holder.rbLevel.setRating(level);
			}
			if (null != holder.tvValue) {
				// When AppHelper.isEmpty reports the score empty, "0分" is shown instead of a bare
				// "分".
				if (AppHelper.isEmpty(info.evaluate))
					holder.tvValue.setText("0分");
				else
					holder.tvValue.setText(info.evaluate + "分");
			}
			if (null != holder.tvContent) {
				holder.tvContent.setText(info.evaltext);
			}
			if (null != holder.tvAuthor) {
				String grade = null;
				// Takes the first grade entry whose id equals the student's grade; with no match
				// the name becomes "", so the author line shows only the name and two spaces.
				for (int i = 0; i < gradeInfo.size(); i++) {
					if (gradeInfo.get(i).id.equals(info.studentgrade)) {
						grade = gradeInfo.get(i).name;
						break;
					}
				}
				if (AppHelper.isEmpty(grade))
					grade = "";
				holder.tvAuthor.setText(info.studentname + "  " + grade);
			}
			if (null != holder.tvDate) {
				holder.tvDate.setText(info.evaldate);
			}
		}
		return convertView;
	}

	public void setEvalList(List<EvaluationInfo> evalList) {
		this.evalList = evalList;
	}

	public static class ViewHolder {
		RatingBar rbLevel;
		TextView tvValue;
		TextView tvContent;
		TextView tvAuthor;
		TextView tvDate;
	}
}
