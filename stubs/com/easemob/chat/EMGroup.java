/* Stand-in for the Easemob chat SDK (not served by any registry): a chat group of the in-memory chat service. */
package com.easemob.chat;

public class EMGroup {
	private final String groupId;

	EMGroup(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}
}
