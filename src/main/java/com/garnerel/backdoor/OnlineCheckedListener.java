/*
 * Copies the online toggle into the dialog's onlineEnabled field, which ApplyClickListener passes
 * to ApiUrl and ShareData on apply.
 */
package com.garnerel.backdoor;

import android.widget.CompoundButton;

final class OnlineCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final BackdoorDialog dialog;

	OnlineCheckedListener(final BackdoorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		dialog.onlineEnabled = isChecked;
	}
}
