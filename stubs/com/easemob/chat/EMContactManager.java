/* Stand-in for the Easemob chat SDK (not served by any registry): in-memory contact list of the logged-in user. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
	private static final EMContactManager INSTANCE = new EMContactManager();

	private final List<String> userNames = new ArrayList<String>();

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return INSTANCE;
	}

	/** A copy, in the order added. */
	public synchronized List<String> getContactUserNames() {
		return new ArrayList<String>(userNames);
	}

	synchronized void clear() {
		userNames.clear();
	}
}
