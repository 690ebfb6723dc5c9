/*
 * Two-level list adapter for picking a bank city, with provinces as groups and each group's
 * children taken from mapData. setProvinceData rebuilds mapData so that only the province whose id
 * equals pId gets the current cityData list, and every other province gets a fresh empty list. As
 * a result, just one group is filled at a time. Callers must call setCityData before
 * setProvinceData for new cities to appear.
 */
package com.garnerel.teacher.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCityExpanAdapter extends BaseExpandableListAdapter {
	private List<SourceData> provinceData = new ArrayList<SourceData>();
	private List<SourceData> cityData = new ArrayList<SourceData>();
	/**
	 * Keyed by group position, not by province id, and filled only in setProvinceData, so child
	 * lookups need that call to have run for the same province list.
	 */
	private Map<Integer, List<SourceData>> mapData  = new HashMap<Integer, List<SourceData>>();
	private LayoutInflater layoutInflater;

	public BankCityExpanAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mapData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and its checked state comes from the SourceData
		// item's checked flag.
		convertView = layoutInflater.inflate(R.layout.bank_nodeview_child, parent, false);//给返回值赋值
		CheckedTextView textView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
		textView.setText(mapData.get(groupPosition).get(childPosition).name);
		textView.setChecked(mapData.get(groupPosition).get(childPosition).checked);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mapData.get(groupPosition).size();
	}

	public List<SourceData> getCityData() {
		return cityData;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return provinceData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return provinceData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		convertView = layoutInflater.inflate(R.layout.bank_nodeview_parent, parent, false);//给返回值赋值
		TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
		textView.setText(provinceData.get(groupPosition).name);
		return convertView;
	}

	public List<SourceData> getProvinceData() {
		return provinceData;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setCityData(List<SourceData> cityData) {
		this.cityData = cityData;
	}

	public void setProvinceData(List<SourceData> provinceData, String pId) {
		this.provinceData = provinceData;
		int length = provinceData.size();
		for (int i = 0; i < length; i++) {
			if (provinceData.get(i).id.equals(pId)) {
				// The cityData list object itself is stored, so later edits to that list show in
				// this group. A later setCityData call, though, only takes effect once
				// setProvinceData runs again.
				mapData.put(i, cityData);
			} else {
				mapData.put(i, new ArrayList<SourceData>());
			}
		}
	}
}
