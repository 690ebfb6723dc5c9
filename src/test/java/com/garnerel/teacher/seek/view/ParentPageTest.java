/*
 * Opens a parent's page the way a teacher reaches it from chat and checks what it shows and what
 * its create-order button does. parentPage signs in, ends the chat session, imports one received
 * text message from the parent so the conversation list has an entry, opens the main screen on the
 * seek tab, opens the first conversation and taps the parent's avatar in its first message. The
 * first test creates an order from the page of parent 2005, then returns through chat to a fresh
 * page of hers. The second shows that for parent 2001, whose order 4003 is listed on her page, the
 * button shows a popup instead of the form.
 */
package com.garnerel.teacher.seek.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.garnerel.BackendTestRunner;
import com.garnerel.Device;
import com.garnerel.emob.view.ChatAllHistoryFragment;
import com.garnerel.teacher.R;
import com.garnerel.teacher.main.view.MainActivity;
import com.garnerel.teacher.main.view.MainDrawerTest;
import com.garnerel.teacher.order.view.CreateOderStudentActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class ParentPageTest {
	private final Device device = new Device();

	/** Opens the page of a parent who wrote to the teacher, from the parent's picture in the chat. */
	private HomePagerActivity parentPage(String parentId) throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		EMChatManager.getInstance().logout(null);
		EMMessage hello = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		hello.setFrom(parentId);
		hello.addBody(new TextMessageBody("想请老师给孩子补课"));
		EMChatManager.getInstance().importMessage(hello);
		// The open_seek extra makes MainActivity show the fragment tagged seek, which the next
		// line looks up to open the first conversation.
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("open_seek", 1));
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(2));
		((ChatAllHistoryFragment) main.getSupportFragmentManager().findFragmentByTag("seek")).listView.performItemClick(null, 0, 0);
		ListView messages = (ListView) device.run(Duration.ofSeconds(1)).findViewById(R.id.list);
		// getChildAt(0) is the first drawn message row, the one imported above, so its avatar
		// belongs to the parent.
		messages.getChildAt(0).findViewById(R.id.iv_userhead).performClick();
		return (HomePagerActivity) device.run(Duration.ofSeconds(2));
	}

	@Test
	public void aParentsPageShowsHerFiguresAndCreatesAnOrderWithHer() throws Exception {
		HomePagerActivity page = parentPage("2005");
		assertTrue(device.texts().containsAll(List.of("王女士", "ID:2005", "初三", "天河中学", "0元")));

		page.findViewById(R.id.createOrder).performClick();
		Activity form = device.run(Duration.ofSeconds(2));
		assertEquals(CreateOderStudentActivity.class, form.getClass());
		assertTrue(device.texts().contains("王女士"));
		((EditText) form.findViewById(R.id.keShiFei)).setText("150");
		((EditText) form.findViewById(R.id.courseNum)).setText("10");
		((EditText) form.findViewById(R.id.target)).setText("中考物理冲刺");
		form.findViewById(R.id.Submitss).performClick();
		// Three seconds, one more than elsewhere, for the order to be sent and the form to close.
		device.run(Duration.ofSeconds(3));
		assertEquals("课程订单创建成功，等待家长付款", ShadowToast.getTextOfLatestToast());
		// After a successful order the form closes and the parent's page is in front again.
		assertEquals(page, device.foreground());

		// The chat button opens the conversation; tapping the avatar there opens a new page,
		// loaded after the order was made.
		page.findViewById(R.id.chat).performClick();
		device.run(Duration.ofSeconds(1));
		((ListView) device.foreground().findViewById(R.id.list)).getChildAt(0).findViewById(R.id.iv_userhead).performClick();
		device.run(Duration.ofSeconds(2));
		// The fresh page is read again from the backend, so its figures reflect the order just
		// created.
		assertTrue(device.texts().containsAll(List.of("0元", "0%", "10")));
		assertEquals(1, ((HomePagerActivity) device.foreground()).pingLunList.getChildCount());
	}

	@Test
	public void aParentWithAnOrderInClassIsShownItInsteadOfANewForm() throws Exception {
		HomePagerActivity page = parentPage("2001");
		assertTrue(device.texts().containsAll(List.of("张女士", "ID:2001", "四年级", "4003")));

		page.findViewById(R.id.createOrder).performClick();
		device.run(Duration.ofSeconds(2));
		// The page stays in front: the check shows its popup on the page and no form is opened.
		assertEquals(page, device.foreground());
		TextView title = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_roder_checked_title);
		assertEquals("已有上课中的订单", title.getText().toString());
	}
}
