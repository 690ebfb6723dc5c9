/*
 * Supplies rows for the conversation list from copyConversationList. getCount and getItem are
 * overridden to use that list, so the list passed to ArrayAdapter's constructor only matters until
 * a setter replaces it. The setters swap lists without notifying. Names and avatars come from
 * userBaseInfoList shifted by one; a row falls back to the conversation's user name and the
 * default head until that list is long enough. Each row also shows the unread count, a digest of
 * the last message and its time as MM-dd HH:mm.
 */
package com.garnerel.emob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.garnerel.emob.pojo.UserBaseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 会话历史列表：每行是一个会话的对方名字、头像、最后一条消息、时间和未读数。
 * userBaseInfoList 的第一个是自己，第 position + 1 个是第 position 行的对方。
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

	private LayoutInflater inflater;
	/** 显示的会话 */
	private List<EMConversation> copyConversationList;
	private List<UserBaseInfo> userBaseInfoList;
	/**
	 * SimpleDateFormat is not thread-safe. A single instance here is used only from getView, which
	 * runs on the UI thread.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects,
			List<UserBaseInfo> userBaseInfoList) {
		super(context, textViewResourceId, objects);
		this.inflater = LayoutInflater.from(context);
		this.copyConversationList = objects;
		this.userBaseInfoList = userBaseInfoList;
	}

	/** 设置显示的会话；之后需调用 notifyDataSetChanged */
	public void setCopyConversationList(List<EMConversation> conversationList) {
		this.copyConversationList = conversationList;
	}

	/** 设置名字和头像；之后需调用 notifyDataSetChanged */
	public void setUserBaseInfoList(List<UserBaseInfo> userBaseInfoList) {
		this.userBaseInfoList = userBaseInfoList;
	}

	@Override
	public int getCount() {
		return copyConversationList.size();
	}

	@Override
	public EMConversation getItem(int position) {
		return copyConversationList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are looked up on every call, with no holder. Recycled rows only skip the
			// inflate.
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView message = (TextView) convertView.findViewById(R.id.message);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);

		EMConversation conversation = getItem(position);
		// Until the name list arrives the chat user name is shown with the default head.
		if (userBaseInfoList.size() > position + 1) {
			// Example: with three conversations and a list [self, A, B], rows 0 and 1 get A and B.
			// Row 2 needs index 3, so it falls back to the user name and default head.
			UserBaseInfo info = userBaseInfoList.get(position + 1);
			name.setText(info.user_name);
			ImageLoader.getInstance().displayImage(info.user_pic, avatar);
		} else {
			name.setText(conversation.getUserName());
			avatar.setImageResource(R.drawable.header_default);
		}

		int unreadCount = conversation.getUnreadMsgCount();
		if (unreadCount > 0) {
			unread.setText(String.valueOf(unreadCount));
			unread.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the badge's space in the row layout.
			unread.setVisibility(View.INVISIBLE);
		}

		EMMessage lastMessage = conversation.getLastMessage();
		if (lastMessage != null) {
			message.setText(getMessageDigest(lastMessage));
			// Date takes the message time as milliseconds since the epoch, giving text such as
			// 06-01 14:30.
			time.setText(timeFormat.format(new Date(lastMessage.getMsgTime())));
		} else {
			message.setText("");
			time.setText("");
		}
		return convertView;
	}

	/** 消息摘要：文字消息显示内容，其他类型显示类型名 */
	private String getMessageDigest(EMMessage message) {
		switch (message.getType()) {
		case TXT:
			// Relies on TXT messages carrying a TextMessageBody.
			return ((TextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case VIDEO:
			return "[视频]";
		case LOCATION:
			return "[位置]";
		// Any other message type gives an empty digest.
		default:
			return "";
		}
	}
}
