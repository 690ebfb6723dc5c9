package com.garnerel.receiver;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.util.PrefsStore;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.receiver.task.SetBaiduAccountTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 * onBind用来处理绑定结果； onMessage用来接收透传消息； onSetTags、
 * onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调；
 * onUnbind是解绑的回调；
 */
public abstract class HlsBDPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = "HlsBDPushMessageReceiver";

	/**
	 * The what code of the Message handed to SetBaiduAccountTask.
	 */
	private final int MSG_REQ = 0;

	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * Subclasses decide what pass-through messages and notification clicks do. This class calls
	 * them after its own logging or parsing.
	 */
	abstract void handleOnMessage(Context context, String message, String customContentString);

	abstract void handleOnNotificationClicked(Context context, String title, String description,
			String customContentString);

	/**
	 * 绑定请求的结果通过onBind返回，这里把获取的channel id和user id上传到应用server中。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		final String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
				+ " channelId=" + channelId + " requestId=" + requestId;

		Log.d(TAG, responseString);

		BaseRequestParam requestParam = new BaseRequestParam();
		Map<String, Object> req = new HashMap<String, Object>();
		// The stored app user_id is sent together with the Baidu user id and channel id, so the
		// server can link them.
		req.put("user_id", PrefsStore.getString("user_id"));
		req.put("baidu_id", userId);
		// Both ids are saved to preferences before the upload starts, so they are kept whatever
		// the request returns. This runs whatever errorCode reports.
		PrefsStore.putString("baidu_id", userId);
		req.put("channel_id", channelId);
		PrefsStore.putString("channel_id", channelId);
		requestParam.req = req;
		// The task gets a Message from handler so its result can be posted back under MSG_REQ.
		new SetBaiduAccountTask().execute(handler.obtainMessage(MSG_REQ), requestParam);
	}

	/**
	 * delTags() 的返回值
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            返回码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的ID
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId) {
		final String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
				+ failTags + " requestId=" + requestId;

		Log.d(TAG, responseString);
	}

	/**
	 * listTags() 的返回值
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            返回码
	 * @param tags
	 *            当前应用设置的所有tag
	 * @param requestId
	 *            请求的ID
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		final String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;

		Log.d(TAG, responseString);
	}

	/**
	 * 接收透传消息
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		final String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;

		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				// Malformed custom content is only logged. Delivery to handleOnMessage still
				// happens.
				ErrorReporter.logThrowable("", e);
			}
		}

		// Called for every pass-through message, whether custom content is empty, valid JSON or
		// malformed.
		handleOnMessage(context, message, customContentString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		// Clicks are passed on unchanged. The subclass parses the custom content.
		handleOnNotificationClicked(context, title, description, customContentString);
	}

	/**
	 * setTags() 的返回值
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            返回码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的ID
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId) {
		final String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
				+ failTags + " requestId=" + requestId;

		Log.d(TAG, responseString);
	}

	/**
	 * unBind() 的返回值
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            返回码
	 * @param requestId
	 *            请求的ID
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		final String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;

		Log.d(TAG, responseString);
	}

	private void updateContent(Context context, String content) {
	}

}
