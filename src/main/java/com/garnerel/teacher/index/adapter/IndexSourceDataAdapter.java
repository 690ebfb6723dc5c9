/*
 * Adapter for a list of SourceData whose rows are CheckedTextViews; the checked state itself is
 * kept by the ListView, not here. setList swaps the backing list reference and notifies the view
 * to redraw.
 */
package com.garnerel.teacher.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件列表（年级、科目、城市、地区）：每行显示一个 SourceData 的名称，行可被 ListView 勾选
 */
public class IndexSourceDataAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount returns 0 before setList is called.
	 */
	private List<SourceData> list = new ArrayList<SourceData>();

	public IndexSourceDataAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<SourceData> list) {
		// Keeps the caller's list object itself, so later changes to that list show up on the next
		// redraw.
		this.list = list;
		notifyDataSetChanged();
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
		// The position serves as the id, so ids are not stable across setList calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of the row layout must be a CheckedTextView, because the whole row is cast
			// to it below.
			convertView = inflater.inflate(R.layout.item_index_source_data, parent, false);
		}
		((CheckedTextView) convertView).setText(list.get(position).name);
		return convertView;
	}
}
