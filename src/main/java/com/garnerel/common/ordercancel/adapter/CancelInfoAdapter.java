/*
 * Shows a list of SourceData entries as rows that display each entry's name, used for cancel
 * reasons. getView inflates a new row on every call and ignores convertView. It tags the row with
 * the name and hides the separator line under the last row.
 */
package com.garnerel.common.ordercancel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.garnerel.application.pojo.SourceData;

import java.util.List;

public class CancelInfoAdapter extends BaseAdapter {
	private List<SourceData> reasons;
	private LayoutInflater inflate ;
	 
	public CancelInfoAdapter(Activity context,List<SourceData> reasons){
		this.inflate = LayoutInflater.from(context);
		this.reasons = reasons;
	}
	
	@Override
	public int getCount() {
		// Dereferences reasons, so the list given to the constructor must be non-null.
		return reasons.size();
	}

	@Override
	public Object getItem(int position) {
		return reasons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		convertView = inflate.inflate(R.layout.adapter_cancel_info, parent,false);
		
		TextView name = (TextView) convertView.findViewById(R.id.text);

		convertView.setTag(reasons.get(position).name);
		name.setText(reasons.get(position).name);
		
		try {
			// With three reasons, only position 2 loses its line_layout.
			if(position == (reasons.size()-1)){
				convertView.findViewById(R.id.line_layout).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
}
