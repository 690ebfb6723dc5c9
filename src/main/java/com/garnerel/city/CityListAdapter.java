/*
 * Supplies a fixed list of SourceData cities to a list view, with one row per city showing its
 * name and a check mark. Each row is inflated once and reused through a view holder stored as the
 * view's tag. The check mark goes on the row whose id equals selectedCityId or, when that is
 * empty, on the row named 北京. CityPopupHelper sets selectedCityId before the list is shown.
 */
package com.garnerel.city;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.util.AppHelper;
import com.garnerel.application.pojo.SourceData;

import java.util.List;

public final class CityListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<SourceData> cities;
	private CityViewHolder currentHolder;
	public String selectedCityId;
	
	public CityListAdapter(Activity activity, List<SourceData> cities){
		this.inflater = LayoutInflater.from(activity);
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the click listener fetches the city through getItemAtPosition
		// instead.
		return 0;
	}

	@Override
	public View getView(
			final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null){
			currentHolder = new CityViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_cheng_shi, null);
			currentHolder.nameView = (TextView) convertView.findViewById(R.id.text);
			currentHolder.checkView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(currentHolder);
		} else {
			currentHolder = (CityViewHolder) convertView.getTag();
		}
		
		currentHolder.nameView.setText(cities.get(position).name);
		
		// Each row sets its check to VISIBLE or GONE because reused rows keep their last
		// visibility. For example, with selectedCityId "3" only the row whose id is "3" shows the
		// check.
		if (!AppHelper.isEmpty(selectedCityId)){
			if (cities.get(position).id.equals(selectedCityId)){
				currentHolder.checkView.setVisibility(View.VISIBLE);
			} else {
				currentHolder.checkView.setVisibility(View.GONE);
			}
		} else { // 未选择城市时，默认显示选择北京
			if (cities.get(position).name.equals("北京")) {
				currentHolder.checkView.setVisibility(View.VISIBLE);
			} else {
				currentHolder.checkView.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
}
