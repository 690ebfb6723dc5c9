/*
 * Runs whenever the city popup closes, whether by a tap or an outside touch. It clears expanded
 * and tells the callback to show the collapsed arrow.
 */
package com.garnerel.city;

import android.widget.PopupWindow;

final class CityPopupDismissListener implements PopupWindow.OnDismissListener {
	
	final CityPopupHelper helper;

	CityPopupDismissListener(CityPopupHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onDismiss() {
		helper.expanded = false;
		helper.callback.changeCityArrowStyle(helper.expanded);
	}
}
