/*
 * Handles a tap in the city list. It takes the SourceData at the tapped position, passes it to the
 * picker callback, then dismisses the popup, which fires CityPopupDismissListener.
 */
package com.garnerel.city;

import android.view.View;
import android.widget.AdapterView;

import com.garnerel.application.pojo.SourceData;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
	
	final CityPopupHelper helper;

	CityItemClickListener(CityPopupHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SourceData city = (SourceData) helper.cityListView.getItemAtPosition(position);
		helper.callback.changeCityTextValue(city);
		helper.popupWindow.dismiss();
	}
}
