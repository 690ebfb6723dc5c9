/*
 * Keeps the current Easemob account id, password and a contact map in memory. onInit must run
 * first: it stores the context, initialises ShareData and installs a listener that sets the
 * noread_message preference and asks the application's listener to refresh the red point.
 * getContactList loads from UserDao only when the map is null and a context exists, so it returns
 * null before onInit. logout clears all three fields before asking EMChatManager to log out.
 */
package com.garnerel.emob;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.ShareData;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.application.AbsHlsApplication;

import java.util.Map;

/** 环信帮助类：保存当前环信账号、密码和联系人 */
public class DemoHXSDKHelper {

	private Context context;
	private String hxId;
	private String password;
	private Map<String, User> contactList;

	public void onInit(Context context) {
		this.context = context;
		ShareData.init(context);
		// 新消息：记下未读标志并通知已注册的红点监听
		EMChatManager.getInstance().setMessageListener(new EMChatManager.MessageListener() {
			@Override
			public void onNewMessage(EMMessage msg) {
				PrefsStore.putBoolean("noread_message", true);
				AbsHlsApplication.MobMessageListener listener = AbsHlsApplication.getInstance().getEmobListener();
				if (listener != null)
					listener.refreshRedPointUI();
			}
		});
	}

	/** 内存中没有时从本地数据库读取 */
	public Map<String, User> getContactList() {
		// After setContactList(null) or logout, the next call reloads the map from the database.
		if (contactList == null && context != null)
			contactList = new UserDao(context).getContactList();
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** 退出环信并清空当前账号 */
	public void logout(EMCallBack callback) {
		hxId = null;
		password = null;
		contactList = null;
		EMChatManager.getInstance().logout(callback);
	}
}
