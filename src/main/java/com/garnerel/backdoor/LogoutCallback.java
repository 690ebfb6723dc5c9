/*
 * Implemented by the UI and called after new server settings are applied.
 */
package com.garnerel.backdoor;

public interface LogoutCallback {
	
	void doLoginout();
}
