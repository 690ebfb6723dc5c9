/* Stand-in for the Easemob chat SDK (not served by any registry): in-memory groups of the logged-in user. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private final List<EMGroup> groups = new ArrayList<EMGroup>();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** Groups are kept in memory only, so there is nothing to load. */
	public void loadAllGroups() {
	}

	/** There is no server; returns the groups held in memory. */
	public List<EMGroup> getGroupsFromServer() {
		return getAllGroups();
	}

	/** A copy. */
	public synchronized List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups);
	}

	synchronized EMGroup getGroup(String groupId) {
		for (EMGroup group : groups) {
			if (group.getGroupId().equals(groupId)) {
				return group;
			}
		}
		return null;
	}

	synchronized void clear() {
		groups.clear();
	}
}
