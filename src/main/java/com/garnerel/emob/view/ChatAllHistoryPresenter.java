/*
 * Drives the recent-conversations list. It gathers non-empty chat conversations from the chat SDK,
 * sorts them newest first, and asks the server through ChatHistoryTask for user details of those
 * chat partners. The answer comes back to the handler as message 0, which refills conversationList
 * and userBaseInfoList, the same two lists the adapter was built with in initData, and toggles the
 * empty and offline hints on the fragment. initData must run before resume or refresh, since those
 * use the adapter and input method manager it sets up. Request failures arrive as EventBus events,
 * received only between doOnResume and doOnPause.
 */
package com.garnerel.emob.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.emob.adapter.ChatAllHistoryAdapter;
import com.garnerel.emob.pojo.UserBaseInfo;
import com.garnerel.emob.pojo.UserBaseInfoList;
import com.garnerel.emob.task.ChatHistoryTask;
import com.garnerel.event.DialogMessage;
import com.garnerel.event.DialogMessageHolder;
import com.garnerel.event.NetworkTipPopup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 会话历史列表页面的逻辑
 */
@SuppressLint("HandlerLeak")

public class ChatAllHistoryPresenter implements ParentHandleMsgInterface {
	private final String TAG = ChatAllHistoryPresenter.class.getSimpleName();
	
	ChatAllHistoryFragment mAct; // 所依附的Fragment
	
	/**
	 * Handed to the adapter in initData and refilled in place with clear and addAll, never
	 * reassigned.
	 */
	List<EMConversation> conversationList = new ArrayList<EMConversation>();
	List<UserBaseInfo> userBaseInfoList = new ArrayList<UserBaseInfo>();
	public ChatAllHistoryAdapter adapter;
	private InputMethodManager inputMethodManager;
	private HlsHandle handler = new HlsHandle() { // 这个handler主要用于处理网络请求，页面的处理还是通过EventBus
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 同步好友列表
				UserBaseInfoList user_list = (UserBaseInfoList) msg.obj;
				// A missing friend list leaves both lists and the hints untouched, but the error
				// check after the switch still runs.
				if( conversationList==null || user_list.friend_list==null )
					break;
				
				conversationList.clear();
				userBaseInfoList.clear();
				
				userBaseInfoList.addAll(user_list.friend_list);
				// Conversations are read from the SDK again when the answer arrives, rather than
				// reusing the ones sent in the request.
				conversationList.addAll(loadConversationsWithRecentChat());
				
				adapter.setCopyConversationList(conversationList);
				adapter.setUserBaseInfoList(userBaseInfoList);
				
				adapter.notifyDataSetChanged();
				mAct.no_network_tip.setVisibility(View.GONE); // 名单已取到，收起联网失败的提示
				if (conversationList.isEmpty()) {
					mAct.tvNothingMsg.setVisibility(View.VISIBLE); // 没有会话时显示提示文字
				} else {
					mAct.tvNothingMsg.setVisibility(View.GONE);
				}
				break;
			default:
				super.handleMessage(msg);
			}
			// This runs for every message, case 0 included, so error data that comes with a result
			// is also passed to the base class.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	List<EMGroup> groups;
	/**
	 * 聊天对方的用户名列表，服务器需要用到
	 */
	private List<String> unameList;
	private boolean hidden;
	public ChatAllHistoryPresenter(ChatAllHistoryFragment chatAllHistoryFragment) {
		mAct = chatAllHistoryFragment;
    	handler.setContext(mAct.getActivity());
	}
	
	/**
	 * 隐藏软键盘
	 */
	final void hideSoftKeyboard() {
		// Acts only when the window is not already set to keep the keyboard hidden and some view
		// has focus, because the window token comes from the focused view.
		if (mAct.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (mAct.getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(mAct.getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 获取最近聊天列表
	 */
	final List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMConversation> sortList = new ArrayList<EMConversation>();
		/**
		 * 过滤掉messages size为0的conversation
		 */
		for (EMConversation conversation : conversations.values()) {
			// Conversations with no messages are left out; the rest are sorted below, latest first.
			if (conversation.getAllMessages().size() != 0) { // 去除掉空的会话
				sortList.add(conversation);
			}
		}
		sortConversationByLastChatTime(sortList);
		return sortList;
	}

	final void requestChartHistoryTask() { // 请求聊天名单接口加载列表
		BaseRequestParam par = new BaseRequestParam();
		
		// The own user_id goes first, then the user name of each non-empty conversation, built
		// from the conversations as they are now so each answer lines up with the rows it fills.
		unameList = new ArrayList<String>();
		// Index 0 is the own user, so the server's friend_list is read with the same offset in the
		// item click handler.
		unameList.add(PrefsStore.getString("user_id"));
		for (EMConversation conversation : loadConversationsWithRecentChat()) {
			if (conversation.getAllMessages().size() != 0) { // 去除空的会话
				unameList.add(conversation.getUserName());
			}
		}
		par.req = new HashMap<String, Object>();
		par.req.put("user_id", PrefsStore.getString("user_id"));
		par.req.put("friend_list", unameList);
		
		// obtainMessage(0) routes the task's result to case 0 of the handler.
		new ChatHistoryTask().execute(handler.obtainMessage(0), par);
	}

	/**
	 * 根据最后一条消息的时间排序
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			
			@Override
			public int compare(final EMConversation con1, final EMConversation con2) {
				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				// A newer last message sorts first: with con2 at time 200 and con1 at 100 it
				// returns 1, which puts con2 ahead.
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
					return 0;
				} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}

	/**
	 * 检查是否有新消息，显示红点
	 */
	public void checkRedPoint() {
		if (PrefsStore.getBoolean("noread_message")) {
			mAct.ivSeekShape.setVisibility(View.VISIBLE);
		} else {
			mAct.ivSeekShape.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏状态改变时调用，重新显示时刷新列表
	 */
	public void doOnHiddenChanged(boolean hidden) {
		this.hidden = hidden;
		if (!hidden) {
			refresh();
		}
	}

	public void doOnPause() {
		EventBus.getDefault().unregister(this);
	}

	/** 在resume的时候，需要获取新的数据 */
	public void doOnResume() {
		// The flag is cleared before checkRedPoint reads it, so the red dot is always hidden on
		// resume.
		PrefsStore.putBoolean("noread_message", false);// 清除未读消息标志
		checkRedPoint();
		
		requestChartHistoryTask();
		// Registration here and unregistration in doOnPause limit error events to the time between
		// resume and pause.
		EventBus.getDefault().register(this);
	}

	public void initData() {
		inputMethodManager = (InputMethodManager) mAct.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		adapter = new ChatAllHistoryAdapter(mAct.getActivity(), 1, conversationList, userBaseInfoList);

		// 设置adapter
		mAct.listView = (ListView) mAct.getView().findViewById(R.id.list);
		mAct.listView.setAdapter(adapter);

		groups = EMGroupManager.getInstance().getAllGroups();
		mAct.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String username = adapter.getItem(position).getUserName();
				try {
					if (!username.equals(AbsHlsApplication.getInstance().getUserName())) {
						// 进入聊天页面
						Intent intent = new Intent(mAct.getActivity(), ChatActivity.class);
						// Groups are read again on each click, so groups joined after initData are
						// matched too; a conversation whose user name equals a group id opens as a
						// group chat.
						groups = EMGroupManager.getInstance().getAllGroups();
						
						EMGroup group = null;
						for (EMGroup candidate : groups) {
							if (candidate.getGroupId().equals(username)) {
								group = candidate;
								break;
							}
						}
						if (group != null && group instanceof EMGroup) {
							// it is group chat
							intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
							intent.putExtra("groupId", group.getGroupId());
						} else { // it is single chat
							intent.putExtra("userId", username);
							// Row position maps to position + 1 because index 0 of
							// userBaseInfoList holds the own user, matching the order of
							// unameList; row 2 reads entry 3.
							intent.putExtra("userName", userBaseInfoList.get(position + 1).user_name);
							intent.putExtra("selfPic", userBaseInfoList.get(0).user_pic);
							intent.putExtra("chatUserPic", userBaseInfoList.get(position + 1).user_pic);
						}
						mAct.startActivity(intent);
					} else {
						AppHelper.showToast(mAct.getActivity(), "不能和自己聊天");
					}
				} catch (Exception e) {
					ErrorReporter.logThrowable("", e);
				}
			}
		});
		mAct.registerForContextMenu(mAct.listView);

		mAct.listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				// Returning false lets the list still handle the touch for scrolling and item
				// clicks.
				return false;
			}
		});
		
		mAct.no_network_tip.setVisibility(View.GONE); // 隐藏联网失败的入口布局
		checkRedPoint(); // 检查是否有新消息，显示红点
	}



	/**
	 * 用于异常捕获之后的弹窗处理
	 */
	CountDownLatch dlg_is_show = new CountDownLatch(1); // 网络设置弹窗是否已显示过

	@SuppressWarnings("unused")
	public void onEvent(DialogMessage e) { // 接口访问失败之后，触发的弹窗
		mAct.no_network_tip.setVisibility(View.VISIBLE); // 每次Error都显示该布局
		// The listener is set again on each error event and replaces the previous one.
		mAct.retry_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg_is_show = new CountDownLatch(1); // 重新倒记数
				requestChartHistoryTask(); // 重新请求网络
			}
		});

		if (dlg_is_show.getCount() > 0) {
			NetworkTipPopup.getInstance().showNetSettingsPopup(mAct.getActivity());
			dlg_is_show.countDown(); // 记数减1
		}
	}

	/**
	 * 用于异常捕获之后的通用提示
	 */
	private CountDownLatch toast_is_show = new CountDownLatch(1); // Toast是否已显示过

	@SuppressWarnings("unused")
	public void onEvent(DialogMessageHolder holder) { // 接口访问失败之后，触发的提示
		if (toast_is_show.getCount() > 0) {
			// A text of one character or less is skipped but still uses up the one-time toast.
			if (holder.getText().length() > 1) {
				AppHelper.showToast(mAct.getActivity(), holder.getText());
			}
			toast_is_show.countDown(); // 记数减1
		}
	}

	/**
	 * 刷新ui
	 */
	public void refresh() {
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		// The user info is cleared and asked for again for these conversations.
		userBaseInfoList.clear();
		// The adapter is notified before the request so the new conversations show at once; names
		// and pictures fill in when case 0 runs.
		adapter.notifyDataSetChanged();
		requestChartHistoryTask();
	}
}
