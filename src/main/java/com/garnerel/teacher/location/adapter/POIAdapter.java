/*
 * List adapter that shows the name of each LocationInfo in a single text row and reuses rows
 * through a holder kept in the view tag. Callers fill it with setInfoList, or change the list
 * obtained from getInfoList, and must then call notifyDataSetChanged themselves, because neither
 * method does.
 */
package com.garnerel.teacher.location.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnerel.teacher.R;
import com.garnerel.teacher.location.pojo.LocationInfo;

import java.util.ArrayList;
import java.util.List;

public class POIAdapter extends BaseAdapter {

	private List<LocationInfo> infoList = new ArrayList<LocationInfo>();
	private viewHolder holder;
	private LayoutInflater inflater;
	private Activity context;
	
	public POIAdapter(Activity context){
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return infoList.size();
	}

	/**
	 * Returns the live list, not a copy, so edits made by the caller show up on the next refresh.
	 */
	public List<LocationInfo> getInfoList(){
		return infoList;
	}
	
	@Override
	public Object getItem(int item) {
		return infoList.get(item);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		// A new row is inflated only when no recycled view is passed in. Otherwise the holder
		// stored in the view's tag supplies the text view without another lookup.
		if(view == null){
			holder = new viewHolder();
			view = inflater.inflate(R.layout.location3_item, null);
			
			holder.location = (TextView)view.findViewById(R.id.tv_location_info);
			
			view.setTag(holder);
		}else{
			holder = (viewHolder)view.getTag();
		}
		
		holder.location.setText(infoList.get(position).getName());
		
		return view;
	}
	
	public void setInfoList(List<LocationInfo> infoList){
		this.infoList = infoList;
	}
	
	class viewHolder{
		public TextView location;
	}
}
