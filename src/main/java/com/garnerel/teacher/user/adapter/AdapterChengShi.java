/*
 * Binds a list of SourceData entries to rows of item_chengshi_list. Each row shows the entry's
 * name and an image that marks the chosen entry. A caller sets the public checkedName and
 * refreshes the list, and getView then compares each row's name with it to show or hide the image.
 */
package com.garnerel.teacher.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.teacher.R;

import java.util.List;

public class AdapterChengShi extends BaseAdapter {
	private LayoutInflater inflate;
	private List<SourceData> cityData;
	private ViewHolder holder;
	/**
	 * Compared with equals against each row's name. While it is null, getView leaves every row's
	 * image visibility as the layout or the recycled row had it.
	 */
	public String checkedName;
	
	
	public AdapterChengShi(Activity activity,List<SourceData> cityData){
		inflate = LayoutInflater.from(activity);
		this.cityData=cityData;
		
		
	}

	@Override
	public int getCount() {
		return cityData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder=new ViewHolder();
		if(convertView==null){
			convertView=inflate.inflate(R.layout.item_chengshi_list, null);
			holder.text=(TextView) convertView.findViewById(R.id.text_chengshi);
			holder.image=(ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.text.setText(cityData.get(position).name);
		if (checkedName!=null) {
			// For example, with three entries and checkedName equal to entry 1's name, row 1 shows
			// the image and rows 0 and 2 hide it.
			if (checkedName.equals(cityData.get(position).name)) {
				holder.image.setVisibility(View.VISIBLE);
			}else {
				holder.image.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	
	class ViewHolder{
		TextView text;
		ImageView image;
	}	

}
