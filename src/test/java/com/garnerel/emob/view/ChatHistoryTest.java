/*
 * Drives a signed-in teacher through the chat features of the main screen's 消息 tab, using a Device
 * and the chat SDK's local manager. The tests import or receive messages, open the tab or a
 * conversation, tap and long-press rows, and read the texts shown. Each test first calls
 * MainDrawerTest.signIn, and the chat client is logged out before messages are imported or
 * received. The display names 张女士 and 陈先生 are checked against the senders 2001 and 2002. The last
 * test shows that while requests fail the tab shows a no-network tip, and that retry then loads
 * the names.
 */
package com.garnerel.emob.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlevel.tools.api.ApiUrl;
import com.dorlevel.tools.util.PrefsStore;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainActivity;
import com.garnerel.teacher.main.view.MainDrawerTest;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(BackendTestRunner.class)
public class ChatHistoryTest {
	private final Device device = new Device();

	/** The drawer's 消息 tab of the signed-in teacher, to whom a parent wrote. */
	private ChatAllHistoryFragment messagesTab() throws Exception {
		EMChatManager.getInstance().logout(null);
		EMMessage hello = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		hello.setFrom("2001");
		hello.addBody(new TextMessageBody("老师您好"));
		EMChatManager.getInstance().importMessage(hello);
		// The open_seek extra of 1 is passed so that, after two seconds, MainActivity holds the
		// fragment tagged "seek" that is returned.
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("open_seek", 1));
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(2));
		return (ChatAllHistoryFragment) main.getSupportFragmentManager().findFragmentByTag("seek");
	}

	/** Long-presses a message and taps an entry (0 copy, 1 delete) of the menu it opens. */
	private void longPress(ListView list, int position, int entry) throws Exception {
		// The long-click listener is called directly with a null view and the position as id, so
		// it must not need the row view. The menu it opens is then the first child of the content
		// view of whatever activity run brings to the front.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		ViewGroup menu = (ViewGroup) ((ViewGroup) device.run(Duration.ofSeconds(1)).findViewById(android.R.id.content)).getChildAt(0);
		menu.getChildAt(entry).performClick();
		device.run(Duration.ofSeconds(1));
	}

	@Test
	public void aTeacherReadsAndAnswersAParentFromTheMessagesTab() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		ChatAllHistoryFragment tab = messagesTab();
		// The "1" is the unread count shown for the single imported message.
		assertTrue(device.texts().containsAll(List.of("张女士", "老师您好", "1")));

		tab.listView.performItemClick(null, 0, 0);
		Activity chat = device.run(Duration.ofSeconds(1));
		assertTrue(device.texts().containsAll(List.of("张女士", "老师您好")));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("好的，周末见");
		chat.findViewById(R.id.btn_send).performClick();
		device.run(Duration.ofSeconds(1));
		assertTrue(device.texts().contains("好的，周末见"));
		EMMessage other = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		other.setFrom("2002");
		other.setTo("1001");
		other.addBody(new TextMessageBody("请问周六有空吗"));
		// A second parent writes while the chat with 2001 is open; receiveMessage must accept it,
		// and it should show later as its own conversation in the tab.
		assertTrue(EMChatManager.getInstance().receiveMessage(other));

		ListView messages = (ListView) chat.findViewById(R.id.list);
		// Position 1 is the teacher's own reply below the imported greeting, so entry 0 (copy)
		// must put that reply on the clipboard. Position 0 is then the greeting, which entry 1
		// deletes.
		longPress(messages, 1, 0);
		assertEquals("好的，周末见", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
		longPress(messages, 0, 1);
		assertFalse(device.texts().contains("老师您好"));

		chat.findViewById(R.id.btn_title_menu_back).performClick();
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().contains("好的，周末见"));
		// The rows are walked rather than read in a fixed order, since the order of the two
		// conversations is not fixed here. Only 2002's row shows the unread badge, because 2001's
		// conversation was read on the chat screen.
		for (int i = 0; i < tab.listView.getChildCount(); i++) {
			boolean chen = ((EMConversation) tab.listView.getItemAtPosition(i)).getUserName().equals("2002");
			assertEquals(chen ? "陈先生" : "张女士", ((TextView) tab.listView.getChildAt(i).findViewById(R.id.name)).getText().toString());
			assertEquals(chen ? View.VISIBLE : View.INVISIBLE, tab.listView.getChildAt(i).findViewById(R.id.unread_msg_number).getVisibility());
			if (chen) {
				tab.listView.performItemClick(null, i, i);
				chat = device.run(Duration.ofSeconds(1));
				assertTrue(device.texts().containsAll(List.of("陈先生", "请问周六有空吗")));
			}
		}
	}

	@Test
	public void aMessageThatArrivesLightsTheDotsUntilTheMessagesTabIsOpened() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		EMChatManager.getInstance().logout(null);
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(2));
		View dot = main.findViewById(R.id.iv_seek_shape);
		assertEquals(View.GONE, dot.getVisibility());

		EMMessage hello = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		hello.setFrom("2001");
		hello.setTo("1001");
		hello.addBody(new TextMessageBody("老师您好"));
		assertTrue(EMChatManager.getInstance().receiveMessage(hello));
		device.run(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, dot.getVisibility());
		RadioButton seek = (RadioButton) main.findViewById(R.id.rbSeek);
		// Index 2 of getCompoundDrawables is the right-hand drawable, which marks the unread
		// message on the tab button.
		assertNotNull(seek.getCompoundDrawables()[2]);

		seek.setChecked(true);
		device.run(Duration.ofSeconds(2));
		assertTrue(device.texts().containsAll(List.of("张女士", "老师您好")));
		// Opening the tab must also clear the stored noread_message flag that kept the dots lit.
		assertFalse(PrefsStore.getBoolean("noread_message"));
	}

	@Test
	public void withoutNetworkTheTabShowsTheTipAndRetryLoadsTheNames() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		// Port 1 on an example host makes every request fail, so the tab shows its tip. The
		// finally block restores the usual base URL even if the assertion fails, so the retry and
		// later tests reach the backend again.
		ApiUrl.baseUrl = "https://www.learning.example:1";
		ChatAllHistoryFragment tab;
		try {
			tab = messagesTab();
			assertEquals(View.VISIBLE, tab.no_network_tip.getVisibility());
		} finally {
			ApiUrl.setBaseUrl(true, true);
		}
		tab.retry_btn.performClick();
		device.run(Duration.ofSeconds(2));
		assertEquals(View.GONE, tab.no_network_tip.getVisibility());
		assertTrue(device.texts().contains("张女士"));
	}
}
