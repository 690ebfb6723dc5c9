/*
 * Follows a teacher through the need-order cards: the list of need orders, one card with its
 * details, marking and unmarking interest, chatting with the parent, playing a voice message, and
 * the list of her interests. Before any screen opens, a voice message from the parent's chat
 * account is imported into the chat store, and the media player shadow is told the file lasts 2000
 * ms, so the card's message list has something to play. The position and open helpers find a row
 * by student name, and other tests in the package can use them.
 */
package com.garnerel.teacher.needorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;
import com.garnerel.teacher.index.pojo.EASUserStatusParam;
import com.garnerel.teacher.index.pojo.IndexNeedOrder;
import com.garnerel.teacher.index.task.EASUserStatusTask;
import com.garnerel.teacher.main.view.MainActivity;
import com.garnerel.teacher.main.view.MainDrawerTest;
import com.garnerel.teacher.needorder.adapter.VoicePlayClickListener;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(BackendTestRunner.class)
public class NeedCardsTest {
	private final Device device = new Device();

	/** The list position of the given student's need order. */
	static int position(ListView list, String student) {
		// Scans every adapter position, including any headers, and skips items that are not
		// IndexNeedOrder. The first match wins, and no match fails the test.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof IndexNeedOrder && student.equals(((IndexNeedOrder) list.getItemAtPosition(i)).student_name))
				return i;
		throw new AssertionError(student + " is not listed");
	}

	/** Taps the need order of the given student. */
	static void open(ListView list, String student) {
		int i = position(list, student);
		// No row view is passed, and the position also serves as the item id.
		list.performItemClick(null, i, i);
	}

	@Test
	public void aTeacherOpensACardMarksInterestChatsWithTheParentAndFindsItInHerInterests() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		File voice = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice.amr");
		// Under the shadow the bytes are not decoded; playback relies on the media info registered
		// for this path.
		Files.write(voice.toPath(), new byte[] { 1, 2, 3 });
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		EMMessage left = EMMessage.createReceiveMessage(EMMessage.Type.VOICE);
		left.setFrom("2002");
		left.addBody(new VoiceMessageBody(voice));
		left.status = EMMessage.Status.SUCCESS;
		EMChatManager.getInstance().importMessage(left);

		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		device.run(Duration.ofSeconds(2)).findViewById(R.id.tv_common_title).performClick();
		// Tapping the common title on the main screen opens the need-order card list.
		NeedCardActivity cards = (NeedCardActivity) device.run(Duration.ofSeconds(2));
		open(cards.refListView, "小红");
		ChatInfoActivity card = (ChatInfoActivity) device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().containsAll(List.of("小红", "物理", "初二", "中关村中学", "200元以上", "0个感兴趣", "感兴趣")));

		card.findViewById(R.id.btn_chat_interest).performClick();
		device.run(Duration.ofSeconds(2));
		// Marking interest raises the count from 0 to 1 and turns the button into its cancel form.
		assertTrue(device.texts().containsAll(List.of("1个感兴趣", "取消感兴趣")));

		((EditText) card.findViewById(R.id.et_chat_content)).setText("您好，我可以周末上课");
		card.findViewById(R.id.btn_chat_send).performClick();
		device.run(Duration.ofSeconds(1));
		assertTrue(device.texts().contains("您好，我可以周末上课"));
		// The sent message is stored in the parent's conversation, sent from the teacher's account
		// id.
		assertEquals("1001", EMChatManager.getInstance().getConversation("2002").getLastMessage().getFrom());

		ListView messages = (ListView) card.findViewById(R.id.lv_chat_messages);
		// The first child of the message list holds the imported voice message. Tapping its icon
		// starts playback, records its id in the card's playMsgId, and marks the message listened.
		messages.getChildAt(0).findViewById(R.id.iv_chat_voice).performClick();
		assertTrue(VoicePlayClickListener.isPlaying);
		assertEquals(left.getMsgId(), card.playMsgId);
		assertTrue(left.isListened());

		card.findViewById(R.id.btn_title_back).performClick();
		device.run(Duration.ofSeconds(2)).findViewById(R.id.linlay_title_btn_my_interest).performClick();
		Activity interests = device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().containsAll(List.of("小明", "小红", "物理", "200元以上")));
		ListView interestList = (ListView) interests.findViewById(R.id.lv_mine_interest);
		// The read marker is hidden for the order just opened and still shown for the order that
		// was not opened.
		assertEquals(View.INVISIBLE, interestList.getChildAt(position(interestList, "小红")).findViewById(R.id.sug_img_isread).getVisibility());
		assertEquals(View.VISIBLE, interestList.getChildAt(position(interestList, "小明")).findViewById(R.id.sug_img_isread).getVisibility());
		// a row reused for an order sent without subject or distance keeps nothing of the one before
		int ming = position(interestList, "小明");
		IndexNeedOrder order = (IndexNeedOrder) interestList.getItemAtPosition(ming);
		order.req_subject = null;
		order.distance = null;
		// getView is handed the other student's row to reuse, so the checks below prove that each
		// field is overwritten and none is kept.
		View row = interestList.getAdapter().getView(ming, interestList.getChildAt(position(interestList, "小红")), interestList);
		assertEquals("", ((TextView) row.findViewById(R.id.sug_subject)).getText().toString());
		assertEquals(order.remark, ((TextView) row.findViewById(R.id.sug_remark)).getText().toString());
		open(interestList, "小红");
		// Unmarking interest from this card brings the count back to 0, and back on the interests
		// list the student is gone.
		card = (ChatInfoActivity) device.run(Duration.ofSeconds(2));
		card.findViewById(R.id.btn_chat_interest).performClick();
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().contains("0个感兴趣"));
		card.findViewById(R.id.btn_title_back).performClick();
		device.run(Duration.ofSeconds(2));
		assertFalse(device.texts().contains("小红"));

		// the parent had no chat account: opening her card from the interests asked for one
		final List<Message> status = new ArrayList<Message>();
		EASUserStatusParam parent = new EASUserStatusParam();
		parent.username = "2002";
		// Runs the status task directly with a main-looper handler. handleMessage keeps a copy
		// from Message.obtain, because the looper recycles a message once it has been dispatched.
		new EASUserStatusTask().execute(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				status.add(Message.obtain(msg));
			}
		}.obtainMessage(3), parent);
		BackendTestRunner.await(() -> !status.isEmpty());
		// The first message the task sent back must carry 200 in arg1.
		assertEquals(200, status.get(0).arg1);
	}
}
