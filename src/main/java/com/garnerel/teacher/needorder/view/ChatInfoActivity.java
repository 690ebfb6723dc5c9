/*
 * Shows one parent's tuition request with an interest toggle, together with a text chat with that
 * parent over Easemob. onCreate reads the intent extras, sets up the message adapter and requests
 * the request details. Replies come back through the HlsHandle, which stores the NeedCardResult
 * and redraws it, or fetches it again after a successful interest change. Chat messages are read
 * again from the Easemob conversation on every resume and after each send, and are marked read.
 * needCard stays null until the first detail reply, so the interest button does nothing before
 * then.
 */
package com.garnerel.teacher.needorder.view;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.PrefsStore;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.teacher.R;
import com.garnerel.teacher.needorder.adapter.ChatMessageAdapter;
import com.garnerel.teacher.needorder.adapter.VoicePlayClickListener;
import com.garnerel.teacher.needorder.pojo.GetteacherReqorder;
import com.garnerel.teacher.needorder.pojo.NeedCardResult;
import com.garnerel.teacher.needorder.task.ReqOrderGetTeacherReqOrderTask;
import com.garnerel.teacher.needorder.task.ReqOrderSetInterestStatusTask;
import com.garnerel.teacher.setting.pojo.Result;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 需求单详情与聊天：上方是家长发布的需求单（可标记感兴趣），下方是与家长的聊天记录和输入框。
 * 启动时带 userId（家长聊天账号）、userName（学生姓名）、selfPic、chatUserPic 和 reqorder_id。
 */
public class ChatInfoActivity extends MobclickAgentActivity {

	/**
	 * The two what codes must differ so handleMessage can tell the detail reply from the interest
	 * reply.
	 */
	private final int MSG_REQORDER = 1;
	private final int MSG_INTEREST = 2;

	@ViewInject(R.id.btn_title_back)
	private Button back;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.civ_chat_parent)
	private CircleImageView civParent;
	@ViewInject(R.id.tv_chat_student)
	private TextView tvStudent;
	@ViewInject(R.id.tv_chat_subject)
	private TextView tvSubject;
	@ViewInject(R.id.tv_chat_grade)
	private TextView tvGrade;
	@ViewInject(R.id.tv_chat_school)
	private TextView tvSchool;
	@ViewInject(R.id.tv_chat_level)
	private TextView tvLevel;
	@ViewInject(R.id.tv_chat_price)
	private TextView tvPrice;
	@ViewInject(R.id.tv_chat_address)
	private TextView tvAddress;
	@ViewInject(R.id.tv_chat_remark)
	private TextView tvRemark;
	@ViewInject(R.id.tv_chat_interest_num)
	private TextView tvInterestNum;
	@ViewInject(R.id.btn_chat_interest)
	private Button btnInterest;
	@ViewInject(R.id.lv_chat_messages)
	private ListView lvMessages;
	@ViewInject(R.id.et_chat_content)
	private EditText etContent;
	@ViewInject(R.id.btn_chat_send)
	private Button btnSend;

	/**
	 * 正在播放的语音消息编号，由 VoicePlayClickListener 设置与清除
	 */
	public String playMsgId;

	private String userId;
	private String reqorderId;
	/**
	 * The latest request details from the server; null until a MSG_REQORDER reply with a result
	 * arrives.
	 */
	private NeedCardResult needCard;
	private ChatMessageAdapter adapter;
	private LoadingDialog dialog;

	/** MSG_REQORDER：需求单详情；MSG_INTEREST：感兴趣状态修改结果；其它交给 HlsHandle */
	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			// Closed for any message, matching the show that comes before each task.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case MSG_REQORDER:
				GetteacherReqorder reqorder = (GetteacherReqorder) msg.obj;
				// A null reply or a null result keeps the previous details on screen.
				if (reqorder != null && reqorder.result != null) {
					needCard = reqorder.result;
					showNeedCard();
				}
				break;
			case MSG_INTEREST:
				// The cast expects the task to put a setting Result in obj for MSG_INTEREST.
				if (((Result) msg.obj).result) {
					// 重新取详情，感兴趣人数与状态以服务器为准
					loadNeedCard();
				} else {
					AppHelper.showToast(ChatInfoActivity.this, "操作失败");
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			// Runs after the switch for every message with a non-null Bundle, with error handling
			// left to HlsHandle's doHandleErrorMessage.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_info);
		ViewUtils.inject(this);
		// Must be set before any task can post to the handler.
		handler.setContext(this);
		// Created before loadNeedCard, which shows it.
		dialog = new LoadingDialog(this);

		userId = getIntent().getStringExtra("userId");
		reqorderId = getIntent().getStringExtra("reqorder_id");
		// userName fills both the title and the student line; showNeedCard later replaces only the
		// student line with student_name.
		tvTitle.setText(getIntent().getStringExtra("userName"));
		tvStudent.setText(getIntent().getStringExtra("userName"));
		String chatUserPic = getIntent().getStringExtra("chatUserPic");
		// The first avatar comes from the extra; showNeedCard replaces it only when parent_pic is
		// non-empty.
		ImageLoader.getInstance().displayImage(chatUserPic, civParent);

		// The activity is handed through the adapter to each VoicePlayClickListener.
		adapter = new ChatMessageAdapter(this, userId, getIntent().getStringExtra("selfPic"), chatUserPic);
		lvMessages.setAdapter(adapter);

		// Only the details are requested here; messages load in onResume, which follows onCreate.
		loadNeedCard();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to the page, so messages that arrived in the
		// meantime appear.
		refreshMessages();
	}

	@Override
	protected void onPause() {
		// 离开页面时停止正在播放的语音
		if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
			// Reads the static state on VoicePlayClickListener, so whichever message is playing is
			// stopped before super.onPause runs.
			VoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
		super.onPause();
	}

	@OnClick({ R.id.btn_title_back, R.id.btn_chat_interest, R.id.btn_chat_send })
	public void onClickView(View v) {
		// Matches the injected views by identity, which relies on injection having run in
		// onCreate.
		if (v == back) {
			finish();
		} else if (v == btnInterest) {
			changeInterest();
		} else if (v == btnSend) {
			sendText();
		}
	}

	/** 请求需求单详情 */
	final void loadNeedCard() {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("teacher_id", PrefsStore.getString("user_id"));
		// Taken from the intent in onCreate; null if the extra was absent.
		param.req.put("reqorder_id", reqorderId);
		dialog.show();
		new ReqOrderGetTeacherReqOrderTask().execute(handler.obtainMessage(MSG_REQORDER), param);
	}

	/** 切换感兴趣状态："1" 为感兴趣，其它为不感兴趣 */
	final void changeInterest() {
		// Nothing is sent before the details load, because the new status is derived from
		// needCard.
		if (needCard == null) {
			return;
		}
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("teacher_id", PrefsStore.getString("user_id"));
		param.req.put("reqorder_id", reqorderId);
		// Sends the opposite of the current status: "1" becomes "0", and anything else, including
		// null, becomes "1".
		param.req.put("interest_status", "1".equals(needCard.interest_status) ? "0" : "1");
		dialog.show();
		new ReqOrderSetInterestStatusTask().execute(handler.obtainMessage(MSG_INTEREST), param);
	}

	/** 显示需求单：科目、年级、等级、价格按 base_data 的编号换成名称 */
	final void showNeedCard() {
		if (!AppHelper.isEmpty(needCard.parent_pic)) {
			ImageLoader.getInstance().displayImage(needCard.parent_pic, civParent);
		}
		tvStudent.setText(needCard.student_name);
		SourceDataHelper helper = SourceDataHelper.getInstance().setRootSourceName("base_data");
		tvSubject.setText(nameOf(helper.getSourceDataList("subject"), needCard.req_subject));
		tvGrade.setText(nameOf(helper.getSourceDataList("grade"), needCard.student_grade));
		// The class level wins; the school level is used only when level_class_value is empty.
		String level = AppHelper.isEmpty(needCard.level_class_value) ? needCard.level_school_value : needCard.level_class_value;
		tvLevel.setText(nameOf(helper.getSourceDataList("child_level"), level));
		// Shown as the base_data name for the price id, not as a number.
		tvPrice.setText(nameOf(helper.getSourceDataList("reqorder_price"), needCard.price));
		tvSchool.setText(needCard.student_school);
		tvAddress.setText(needCard.expected_add);
		tvRemark.setText(needCard.remark);
		// Example: interest_num "3" shows "3个感兴趣", and an empty value shows 0.
		tvInterestNum.setText((AppHelper.isEmpty(needCard.interest_num) ? "0" : needCard.interest_num) + "个感兴趣");
		// The label offers the opposite of the current status, matching what changeInterest will
		// send.
		btnInterest.setText("1".equals(needCard.interest_status) ? "取消感兴趣" : "感兴趣");
	}

	/**
	 * A linear lookup of a name by id; a null list, a null id or no match all return an empty
	 * string, which blanks the field.
	 */
	private String nameOf(List<SourceData> list, String id) {
		if (list == null || id == null) {
			return "";
		}
		for (SourceData data : list) {
			if (id.equals(data.id)) {
				return data.name;
			}
		}
		return "";
	}

	/** 给家长发文字消息 */
	final void sendText() {
		String text = etContent.getText().toString();
		// Input that is only whitespace is ignored, but other text is sent untrimmed.
		if (AppHelper.isEmpty(text.trim())) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setTo(userId);
		// Goes straight to Easemob's chat manager; the list is refreshed right afterwards so the
		// new message shows.
		EMChatManager.getInstance().sendMessage(message);
		// Cleared as soon as sendMessage returns, whatever the send's outcome.
		etContent.setText("");
		refreshMessages();
	}

	/** 重新读取与家长的会话，并标为已读 */
	final void refreshMessages() {
		// Without a userId extra there is no conversation to read, so the list stays empty.
		if (AppHelper.isEmpty(userId)) {
			return;
		}
		EMConversation conversation = EMChatManager.getInstance().getConversation(userId);
		// Opening or refreshing the page counts every message in the conversation as read.
		conversation.resetUnreadMsgCount();
		adapter.setMessages(conversation.getAllMessages());
		// Scrolls to the newest message, the last one in the list.
		lvMessages.setSelection(adapter.getCount() - 1);
	}
}
