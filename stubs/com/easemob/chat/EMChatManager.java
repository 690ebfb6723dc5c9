/* Stand-in for the Easemob chat SDK (not served by any registry): in-memory chat service with login, conversations and messages. */
package com.easemob.chat;

import java.io.File;
import java.util.Hashtable;

import com.easemob.EMCallBack;

public class EMChatManager {
	/** Error code passed to onError when the user name or password is empty. */
	public static final int ERROR_INVALID_CREDENTIALS = 1;

	private static final EMChatManager INSTANCE = new EMChatManager();

	private final EMChatOptions chatOptions = new EMChatOptions();
	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	private String currentUser;
	private String currentUserNick;
	private MessageListener messageListener;

	/** Told of each message that the chat network delivers to the logged-in user. */
	public interface MessageListener {
		void onNewMessage(EMMessage msg);
	}

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** Accepts any non-empty user name and password; the callback runs on the calling thread. */
	public void login(String userName, String password, EMCallBack callback) {
		if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
			callback.onError(ERROR_INVALID_CREDENTIALS, "user name and password must not be empty");
			return;
		}
		synchronized (this) {
			currentUser = userName;
		}
		callback.onSuccess();
	}

	/** Ends the session and drops its conversations, contacts and groups. The callback may be null. */
	public void logout(EMCallBack callback) {
		synchronized (this) {
			currentUser = null;
			currentUserNick = null;
			conversations.clear();
		}
		EMContactManager.getInstance().clear();
		EMGroupManager.getInstance().clear();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** Null when nobody is logged in. */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** False when nobody is logged in. */
	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		currentUserNick = nick;
		return true;
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	/** Conversations are kept in memory only, so there is nothing to load. */
	public void loadAllConversations() {
	}

	/** A copy, keyed by user name or group id. */
	public Hashtable<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(conversations);
	}

	/** Creates an empty conversation when there is none yet. */
	public synchronized EMConversation getConversation(String userName) {
		EMConversation conversation = conversations.get(userName);
		if (conversation == null) {
			boolean group = EMGroupManager.getInstance().getGroup(userName) != null;
			conversation = new EMConversation(userName, group);
			conversations.put(userName, conversation);
		}
		return conversation;
	}

	/**
	 * Stores the message in the conversation of its receiver. Status becomes SUCCESS, or FAIL when
	 * nobody is logged in.
	 */
	public synchronized void sendMessage(EMMessage msg) {
		if (msg.getTo() == null) {
			throw new IllegalArgumentException("message has no receiver");
		}
		if (currentUser == null) {
			msg.status = EMMessage.Status.FAIL;
		} else {
			msg.setFrom(currentUser);
			msg.status = EMMessage.Status.SUCCESS;
		}
		storeMessage(msg);
	}

	/** Stores a message (e.g. a received one) as it is: in the group's conversation, else the other user's. */
	public synchronized void importMessage(EMMessage msg) {
		if (msg.conversationKey() == null) {
			throw new IllegalArgumentException("message has no sender or receiver");
		}
		storeMessage(msg);
	}

	public synchronized void setMessageListener(MessageListener listener) {
		messageListener = listener;
	}

	/**
	 * The chat network's way in: a message to the logged-in user is stored as importMessage does and
	 * handed to the listener on the calling thread. False (and nothing stored) for anyone else.
	 */
	public boolean receiveMessage(EMMessage msg) {
		MessageListener listener;
		synchronized (this) {
			if (currentUser == null || !currentUser.equals(msg.getTo())) {
				return false;
			}
			importMessage(msg);
			listener = messageListener;
		}
		if (listener != null) {
			listener.onNewMessage(msg);
		}
		return true;
	}

	private void storeMessage(EMMessage msg) {
		String key = msg.conversationKey();
		EMConversation conversation = conversations.get(key);
		if (conversation == null) {
			boolean group = msg.getChatType() == EMMessage.ChatType.GroupChat
					|| EMGroupManager.getInstance().getGroup(key) != null;
			conversation = new EMConversation(key, group);
			conversations.put(key, conversation);
		}
		conversation.addMessage(msg);
	}

	/** Marks the message read in the sender's conversation; unknown ids are ignored. */
	public synchronized void ackMessageRead(String from, String msgId) {
		EMConversation conversation = conversations.get(from);
		if (conversation == null) {
			return;
		}
		EMMessage msg = conversation.getMessage(msgId);
		if (msg != null) {
			msg.unread = false;
		}
	}

	public void setMessageListened(EMMessage msg) {
		msg.listened = true;
	}

	/**
	 * There is no server: attachments are local files. Status becomes SUCCESS when a voice body's
	 * file exists (or the body has no file), else FAIL.
	 */
	public void asyncFetchMessage(EMMessage msg) {
		MessageBody body = msg.getBody();
		boolean ok = !(body instanceof VoiceMessageBody)
				|| new File(((VoiceMessageBody) body).getLocalUrl()).isFile();
		msg.status = ok ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
	}
}
