/*
 * Action invoked when the user taps refresh in the network popup.
 */
package com.garnerel.event;

public interface RefreshCallback {

	void doRefresh();
}
