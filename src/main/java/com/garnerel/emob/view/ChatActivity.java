/*
 * Chat screen on Easemob. onCreate reads the extras to choose single or group chat and the
 * conversation key, then wires the message list, the send button and the long-press menu. Every
 * display update goes through refresh, which reloads all messages from the EMConversation and
 * scrolls to the end; onResume, sending and deleting each call it. A long press starts ContextMenu
 * for a result that carries the row position back. onActivityResult checks that position is still
 * in range before copying or deleting.
 */
package com.garnerel.emob.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.garnerel.teacher.R;
import com.garnerel.teacher.seek.view.HomePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面：显示与一位家长（或一个群）的会话消息，发送文字消息。
 * Extra：单聊为 "userId"、"userName"、"selfPic"、"chatUserPic"；群聊为 "chatType" 2 与 "groupId"。
 * 长按消息打开 ContextMenu（复制、删除）。
 */
public class ChatActivity extends BaseActivity {

	/**
	 * Any chatType other than CHATTYPE_GROUP is handled as a single chat.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	/**
	 * Marks results coming back from ContextMenu in onActivityResult.
	 */
	private static final int REQUEST_CODE_CONTEXT_MENU = 3;

	private ListView listView;
	private EditText etMessage;
	private MessageAdapter adapter;

	private int chatType;
	/** 对方的环信用户名或群 ID，也是会话的键 */
	private String toChatUsername;
	/**
	 * chatUserPic stays null in group chats, so received rows get the empty-URI default head.
	 */
	private String selfPic;
	private String chatUserPic;
	private EMConversation conversation;
	private DisplayImageOptions headOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		if (chatType == CHATTYPE_GROUP) {
			toChatUsername = getIntent().getStringExtra("groupId");
			tvTitle.setText("群聊");
		} else {
			toChatUsername = getIntent().getStringExtra("userId");
			String userName = getIntent().getStringExtra("userName");
			// The title falls back to the user id when no name was passed.
			tvTitle.setText(AppHelper.isEmpty(userName) ? toChatUsername : userName);
			chatUserPic = getIntent().getStringExtra("chatUserPic");
		}
		selfPic = getIntent().getStringExtra("selfPic");
		// The default head shows while loading, for an empty URI and on failure. Images are cached
		// in memory and on disk.
		headOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.header_default)
				.showImageForEmptyUri(R.drawable.header_default).showImageOnFail(R.drawable.header_default)
				.cacheInMemory(true).cacheOnDisk(true).build();

		// Must come after toChatUsername is set. onResume and refresh use this conversation
		// without a null check.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);

		etMessage = (EditText) findViewById(R.id.et_sendmessage);
		listView = (ListView) findViewById(R.id.list);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				EMMessage message = adapter.getItem(position);
				// The position and the message type ordinal go to ContextMenu, and the position is
				// expected back in the result data.
				startActivityForResult(new Intent(ChatActivity.this, ContextMenu.class)
						.putExtra("position", position).putExtra("type", message.getType().ordinal()),
						REQUEST_CODE_CONTEXT_MENU);
				return true;
			}
		});

		findViewById(R.id.btn_title_menu_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(etMessage.getText().toString());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Messages shown here count as read.
		conversation.resetUnreadMsgCount();
		refresh();
	}

	/** 发送文字消息；空白内容不发送 */
	private void sendText(String content) {
		if (AppHelper.isEmpty(content)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// Only group chats set a chat type; single chats keep the message's default.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		message.setTo(toChatUsername);
		EMChatManager.getInstance().sendMessage(message);
		// The status is read right after sendMessage returns, and only FAIL shows a toast.
		if (message.status == EMMessage.Status.FAIL) {
			AppHelper.showToast(this, "消息发送失败");
		}
		// The input is cleared and the list refreshed even after a failure.
		etMessage.setText("");
		refresh();
	}

	/** 重新读取会话消息并滚到最后一条 */
	private void refresh() {
		// The adapter keeps the list returned by getAllMessages, and setMessages notifies the
		// ListView.
		adapter.setMessages(conversation.getAllMessages());
		if (adapter.getCount() > 0) {
			// Selecting the last index shows the newest message, e.g. 5 messages select index 4.
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	/** ContextMenu 的结果：1 复制文字，2 删除消息；"position" 为长按的行 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when ContextMenu finishes without a result Intent, for example when it is
		// closed with back.
		if (requestCode != REQUEST_CODE_CONTEXT_MENU || data == null) {
			return;
		}
		int position = data.getIntExtra("position", -1);
		// The list may have changed since the long press, so the returned position is
		// range-checked.
		if (position < 0 || position >= adapter.getCount()) {
			return;
		}
		EMMessage message = adapter.getItem(position);
		// Copy works only for text bodies. Result 1 on any other body does nothing.
		if (resultCode == 1 && message.getBody() instanceof TextMessageBody) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("text",
					((TextMessageBody) message.getBody()).getMessage()));
			AppHelper.showToast(this, "已复制");
		} else if (resultCode == 2) {
			// The message is removed by id, and refresh reloads the list, so later positions shift
			// down by one.
			conversation.removeMessage(message.getMsgId());
			refresh();
		}
	}

	/** 消息列表：发出的消息在右，收到的在左 */
	private class MessageAdapter extends BaseAdapter {
		/**
		 * Starts empty so getCount works before the first refresh.
		 */
		private List<EMMessage> messages = new ArrayList<EMMessage>();

		void setMessages(List<EMMessage> messages) {
			this.messages = messages;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types stop a sent row being recycled as a received row and the reverse.
			// getItemViewType gives 0 for sent and 1 for received.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).direct == EMMessage.Direct.SEND ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			boolean send = message.direct == EMMessage.Direct.SEND;
			// Reusing convertView as-is depends on the view types above keeping the two layouts
			// apart.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						send ? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
			}
			TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			ImageView head = (ImageView) convertView.findViewById(R.id.iv_userhead);
			if (message.getBody() instanceof TextMessageBody) {
				content.setText(((TextMessageBody) message.getBody()).getMessage());
			} else {
				content.setText("[暂不支持显示的消息]");
			}
			// Sent rows show selfPic and received rows show chatUserPic.
			ImageLoader.getInstance().displayImage(send ? selfPic : chatUserPic, head, headOptions);
			// 点家长头像打开家长主页
			head.setOnClickListener(send || chatType == CHATTYPE_GROUP ? null : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The home page receives the chat user's Easemob id as "id".
					startActivity(new Intent(ChatActivity.this, HomePagerActivity.class).putExtra("id", toChatUsername));
				}
			});
			return convertView;
		}
	}
}
