/*
 * Settings button listener: it closes the owner's current popup, then opens the wireless settings
 * screen from the stored activity.
 */
package com.garnerel.event;

import android.app.Activity;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final Activity  activity;
    final NetworkTipPopup owner;

    SettingsClickListener(NetworkTipPopup owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        owner.popWindow.closePopupWindow();
        NetworkTipPopup.openWirelessSettings(activity);
    }
}
