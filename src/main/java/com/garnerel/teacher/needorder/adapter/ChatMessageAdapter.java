/*
 * Binds Easemob EMMessage objects to chat rows, choosing the side and the avatar by message
 * direction and the layout by message type. Voice rows hide the text view, show a speaker icon and
 * an unread dot for incoming messages not yet listened to, and attach a VoicePlayClickListener
 * that receives this adapter and the activity. Every other type shows text, which is empty when
 * the body is not a TextMessageBody. Rows are recycled, so each branch sets the visibility of
 * every view it touches, and a row reused from the other type still shows correctly.
 */
package com.garnerel.teacher.needorder.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.CircleImageView;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.TextMessageBody;
import com.garnerel.teacher.R;
import com.garnerel.teacher.needorder.view.ChatInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求单聊天页的消息列表：文字消息显示内容，语音消息显示喇叭图标，点击播放
 */
public class ChatMessageAdapter extends BaseAdapter {
	private ChatInfoActivity activity;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so the list shows nothing until setMessages is called.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	/**
	 * The chat peer's id, passed on to each VoicePlayClickListener.
	 */
	private String userId;
	private String selfPic;
	private String chatUserPic;

	public ChatMessageAdapter(ChatInfoActivity activity, String userId, String selfPic, String chatUserPic) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.userId = userId;
		this.selfPic = selfPic;
		this.chatUserPic = chatUserPic;
	}

	public void setMessages(List<EMMessage> messages) {
		// Keeps the given list itself rather than a copy.
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflates when there is no recycled row; findViewById still runs on every bind
		// because no view holder is kept.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chat_info_message, parent, false);
		}
		EMMessage message = messages.get(position);
		LinearLayout row = (LinearLayout) convertView.findViewById(R.id.linlay_chat_row);
		CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.civ_chat_avatar);
		TextView content = (TextView) convertView.findViewById(R.id.tv_chat_content);
		ImageView voice = (ImageView) convertView.findViewById(R.id.iv_chat_voice);
		ImageView unread = (ImageView) convertView.findViewById(R.id.iv_chat_unread);

		// Any direction other than SEND, meaning a received message, is drawn on the parent's
		// side.
		boolean send = message.direct == Direct.SEND;
		// 自己发的消息靠右，家长发的靠左
		row.setGravity(send ? Gravity.RIGHT : Gravity.LEFT);
		// The avatar is set on every bind, so a recycled row never keeps the other side's picture.
		ImageLoader.getInstance().displayImage(send ? selfPic : chatUserPic, avatar);

		if (message.getType() == EMMessage.Type.VOICE) {
			content.setVisibility(View.GONE);
			voice.setVisibility(View.VISIBLE);
			voice.setImageResource(send ? R.drawable.chatto_voice_playing_f1 : R.drawable.chatfrom_voice_playing_f1);
			// INVISIBLE rather than GONE keeps space for the dot in the row, and the dot shows
			// only for incoming messages not yet listened to.
			unread.setVisibility(!send && !message.isListened() ? View.VISIBLE : View.INVISIBLE);
			// A new listener on each bind replaces the one left from the recycled row's previous
			// message.
			voice.setOnClickListener(new VoicePlayClickListener(message, voice, unread, this, activity, userId));
		} else {
			voice.setVisibility(View.GONE);
			unread.setVisibility(View.INVISIBLE);
			content.setVisibility(View.VISIBLE);
			// Any other body type gets an empty string, so text from a recycled row does not
			// linger.
			if (message.getBody() instanceof TextMessageBody) {
				content.setText(((TextMessageBody) message.getBody()).getMessage());
			} else {
				content.setText("");
			}
		}
		return convertView;
	}
}
