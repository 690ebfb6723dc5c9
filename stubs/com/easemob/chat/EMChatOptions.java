/* Stand-in for the Easemob chat SDK (not served by any registry): chat options of the in-memory chat service. */
package com.easemob.chat;

public class EMChatOptions {
	private volatile boolean useSpeaker = true;

	public boolean getUseSpeaker() {
		return useSpeaker;
	}
}
