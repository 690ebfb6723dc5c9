/*
 * Turns a clicked push notification into an activity launch. The base receiver forwards each click
 * here, Gson parses the custom content into a map of PushMessage values, and message_type picks
 * the screen to open. Pass-through messages and arrival callbacks are received but do nothing
 * here. Every launch goes through the application context with FLAG_ACTIVITY_NEW_TASK, since a
 * receiver has no activity task of its own.
 */
package com.garnerel.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.view.AdWebActivity;
import com.garnerel.receiver.pojo.PushMessage;
import com.garnerel.teacher.main.view.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.Map;

public class BDPushMessageReceiver extends HlsBDPushMessageReceiver {

	/**
	 * 透传消息
	 */
	@Override
	void handleOnMessage(Context context, String message, String customContentString) {
	}

	@Override
	public void handleOnNotificationClicked(Context context, String title, String description, String customContent) {
		Log.d(HlsBDPushMessageReceiver.TAG, "通知点击 title=\"" + title + "\"" + " description=\"" + description
		      + "\" customContent=" + customContent);
		
		// The analytics event is recorded before the content is checked, so clicks that open
		// nothing are counted too.
		MobclickAgent.onEvent(context, "message_notification");
		
		// Custom content is a JSON object whose "365hls_push_content" entry holds the PushMessage.
		// Empty content, or content without that entry or its message_type, opens nothing.
		if (!TextUtils.isEmpty(customContent)) {
			// The anonymous TypeToken subclass keeps the generic Map<String, PushMessage> type,
			// which Gson needs in order to build PushMessage values instead of plain maps.
			Type mType = (new TypeToken<Map<String, PushMessage>>() {
			}).getType();
			Map<String, PushMessage> tempMaps = AppHelper.gson.fromJson(customContent, mType);
			PushMessage message = tempMaps.get("365hls_push_content");
			if (message == null || message.message_type == null)
				return;
			// Only the six types matched below open a screen; any other message_type falls through
			// and nothing happens.
			if (message.message_type.equals("msg")) {// 消息类型
				Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("notice_flag", "msg");
				context.getApplicationContext().startActivity(intent);
			} else if (message.message_type.equals("index")) {// 首页
				Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);
			} else if (message.message_type.equals("reserve")) {// 预约订单
				Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
				// Here message_biz_id carries the reservation id; a reserve message with biz id 42
				// starts MainActivity with notice_reser_id set to 42.
				intent.putExtra("notice_reser_id", message.message_biz_id);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);
			} else if (message.message_type.equals("cource")) {// 课单
				Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
				intent.putExtra("notice_order_id", message.message_biz_id);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);
			} else if (message.message_type.equals("coupon")) {// 优惠券
				Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// This case puts no extra on the intent; it stores open_captical=1 in preferences
				// before launching MainActivity.
				PrefsStore.putInt("open_captical", 1);
				context.getApplicationContext().startActivity(intent);
			} else if (message.message_type.equals("url")) {// 广告URL
				AddInfo addInfo = new AddInfo();
				// For url messages, message_biz_id holds the page address, which is wrapped in an
				// AddInfo and passed to AdWebActivity as the addInfo extra.
				addInfo.url = message.message_biz_id;
				Intent mIntent = new Intent(context.getApplicationContext(), AdWebActivity.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.putExtra("addInfo", addInfo);
				context.getApplicationContext().startActivity(mIntent);
			}
		}
	}

	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
	}

}
