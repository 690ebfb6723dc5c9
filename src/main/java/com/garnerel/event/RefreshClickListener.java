/*
 * Refresh button listener: it closes the owner's current popup first, then runs the callback when
 * one was given.
 */
package com.garnerel.event;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final RefreshCallback refreshCallback;
    final NetworkTipPopup owner;

    RefreshClickListener(NetworkTipPopup owner, RefreshCallback refreshCallback) {
        this.owner = owner;
        this.refreshCallback = refreshCallback;
    }

    @Override
    public void onClick(View v) {
        owner.popWindow.closePopupWindow();
        if (refreshCallback!=null) refreshCallback.doRefresh();
    }
}
