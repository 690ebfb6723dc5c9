/*
 * Backs a two-level expandable list. Groups come from the "child_eva" entries of the "base_data"
 * source in SourceDataHelper, and each group's children come from "child_level". The constructor
 * builds mapData keyed by group index 0 to n-1, and every child method looks children up there, so
 * the map needs a key for each group position. Child rows show a CheckedTextView whose mark
 * mirrors SourceData.checked, which callers reach through getMapData.
 */
package com.garnerel.teacher.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyInfoExpanAdapter extends BaseExpandableListAdapter {

	private LayoutInflater layoutInflater;

	private List<SourceData> parentData = new ArrayList<SourceData>();
	/**
	 * Keyed by group position. A missing key gives a null list to getChild, getChildView and
	 * getChildrenCount.
	 */
	private Map<Integer, List<SourceData>> mapData = new HashMap<Integer, List<SourceData>>();
	/**
	 * After construction this holds whatever list the last loop pass fetched; the child methods
	 * read mapData, not this field.
	 */
	private List<SourceData> childData  = new ArrayList<SourceData>();  

	public StudyInfoExpanAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);

		SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
		parentData 	= helper.getSourceDataList("child_eva");
		for (int i = 0; i < parentData.size(); i++) {
			// Each group stores the result of its own getSourceDataList call under the loop index,
			// so group 2 maps to key 2.
			childData = helper.getSourceDataList("child_level");
			mapData.put(i, childData);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mapData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// All ids are 0; hasStableIds returns false, so the list does not rely on them.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused. The check widget is
		// found by android.R.id.text1, so item_inquiry_two must use that id.
		convertView = layoutInflater.inflate(R.layout.item_inquiry_two, null);
		CheckedTextView tv = (CheckedTextView) convertView
				.findViewById(android.R.id.text1);
		tv.setText(mapData.get(groupPosition).get(childPosition).name);
		// The mark is re-read from SourceData on every draw, so changing checked and refreshing
		// the list updates it.
		tv.setChecked(mapData.get(groupPosition).get(childPosition).checked);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mapData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return parentData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = layoutInflater.inflate(R.layout.item_inquiry_one, null);
		TextView tv = (TextView) convertView
				.findViewById(R.id.list_group_name);
		tv.setText(parentData.get(groupPosition).name);
		return convertView;
	}


	public Map<Integer, List<SourceData>> getMapData() {
		return mapData;
	}

	/**
	 * A replacement map must keep keys 0 to getGroupCount()-1, because the group count still comes
	 * from parentData.
	 */
	public void setMapData(Map<Integer, List<SourceData>> mapData) {
		this.mapData = mapData;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
