/*
 * Closes the backdoor popup without applying the toggles, so ApiUrl and the saved flags stay
 * unchanged.
 */
package com.garnerel.backdoor;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	final BackdoorDialog dialog;

	CancelClickListener(final BackdoorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.popWindow.closePopupWindow();
	}
}
