/*
 * Shows a full-screen drop-down list of cities below an anchor view and reports picks and the open
 * or closed state to a CityPickerCallback. The show method wires the adapter, the item-click
 * listener and the dismiss listener, and both listeners read this helper's package-visible fields;
 * a second show replaces those fields. expanded is true from show until the dismiss listener
 * resets it.
 */
package com.garnerel.city;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;

import java.util.LinkedList;

public final class CityPopupHelper {
	
	PopupWindow popupWindow;
	public boolean expanded;
	CityPickerCallback callback;
	ListView cityListView;
	private Activity activity;
	private CityListAdapter adapter;
	private FrameLayout popupContent;

	/**
	 * Loads the city entries of the base_data source, marks cityId as selected, and reports the
	 * expanded state before the popup appears. It must run before updateArrowIcon, which uses the
	 * activity stored here.
	 */
	@SuppressWarnings("static-access")
	public void show(CityPickerCallback callback, Activity context, View anchor, String cityId){
		this.callback = callback;
		this.activity = context;
		int padding = (int) activity.getResources().getDimension(R.dimen.tag_teacher_panel_marginTop);
		
		LinkedList<SourceData> cities = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
		popupContent = (FrameLayout) View.inflate(activity, R.layout.popwindow_area, null);
		cityListView = (ListView) popupContent.findViewById(R.id.pop_city_list);
		cityListView.setFocusable(true);
		adapter = new CityListAdapter(activity, cities);
		expanded = true;
		callback.changeCityArrowStyle(expanded);
		cityListView.setAdapter(adapter);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		
		popupWindow = new PopupWindow(popupContent,
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT,
				false);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setOutsideTouchable(true);
		// With a background set and outside touch enabled, touching outside the list closes the
		// popup and fires the dismiss listener.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new CityPopupDismissListener(this));
		adapter.selectedCityId = cityId;
		adapter.notifyDataSetChanged();
		// Places the popup below the anchor, shifted up by padding pixels, so it overlaps the
		// anchor by that dimension.
		popupWindow.showAsDropDown(anchor, 0, -padding);
	}

	/**
	 * Puts the up arrow as the right-hand drawable when expanded and the down arrow otherwise.
	 * Bounds are set to the drawable's minimum size because setCompoundDrawables does not set
	 * them.
	 */
	public void updateArrowIcon(boolean expanded, TextView view){
		if (expanded) {
			Drawable drawable = activity.getResources().getDrawable(R.drawable.choose_city_up);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			view.setCompoundDrawables(null, null, drawable, null);
		} else {
			Drawable drawable = activity.getResources().getDrawable(R.drawable.choose_city_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			view.setCompoundDrawables(null, null, drawable, null);
		}
	}
}
