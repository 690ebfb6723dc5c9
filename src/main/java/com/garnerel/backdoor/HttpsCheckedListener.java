/*
 * Copies the HTTPS toggle into the dialog's httpsEnabled field, which ApplyClickListener reads
 * when apply is clicked.
 */
package com.garnerel.backdoor;

import android.widget.CompoundButton;

final class HttpsCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final BackdoorDialog dialog;

	HttpsCheckedListener(final BackdoorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		dialog.httpsEnabled = isChecked;
	}
}
