/*
 * Applies the backdoor dialog's toggle choices: it switches ApiUrl's base address and saves both
 * flags in ShareData so the dialog can restore them. It then closes the popup and asks the
 * callback to log out.
 */
package com.garnerel.backdoor;

import android.view.View;

import com.easemob.chatuidemo.utils.ShareData;
import com.dorlevel.tools.api.ApiUrl;

final class ApplyClickListener implements View.OnClickListener {
	
	final BackdoorDialog dialog;

	ApplyClickListener(final BackdoorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		
		ApiUrl.setBaseUrl(dialog.httpsEnabled, dialog.onlineEnabled);

		ShareData.setShareBooleanData("isHttps", dialog.httpsEnabled);
		ShareData.setShareBooleanData("isOnline", dialog.onlineEnabled);
		dialog.popWindow.closePopupWindow();
		
		dialog.callback.doLoginout();
	}
}
