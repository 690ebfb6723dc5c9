/*
 * Exercises the account tab and the bank-card and withdrawal screens as a signed-in teacher,
 * driving them through a Device. The tap and tapRow helpers act on the foreground activity and
 * then call settle. settle lets finished screens close, passes their results to the screen below,
 * and waits for the backend's replies. The mobile number chosen decides the account: 13800000013
 * has no card bound, while 13800000011 and 13800000012 each have one. Some tests start a screen
 * directly, with the extras or stored balance it reads, to check its validation without the
 * navigation before it.
 */
package com.garnerel.teacher.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dorlevel.tools.util.PrefsStore;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(BackendTestRunner.class)
public class AccountTest {
	private final Device device = new Device();

	/** Signs the teacher in and opens the account tab from the drawer. */
	private MainActivity openAccount(String mobile, String password) throws Exception {
		MainDrawerTest.signIn(mobile, password);
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		MainActivity main = (MainActivity) device.run(Duration.ofSeconds(2));
		// The drawer is opened before the account radio button is checked, as a user reaches the
		// tab.
		main.getSlidingMenu().toggle();
		((RadioButton) main.findViewById(R.id.rbCaptial)).setChecked(true);
		device.run(Duration.ofSeconds(2));
		return main;
	}

	/** Taps a view of the screen on top and lets the app answer. */
	private Activity tap(int id) throws Exception {
		device.foreground().findViewById(id).performClick();
		return settle();
	}

	/** Lets the screens that finished close, the one below resume and the replies arrive. */
	private Activity settle() throws Exception {
		// The short first run lets a screen that finished while starting the next one be noticed.
		// foreground then removes finished activities, resumes the one below and delivers any
		// result it asked for. The longer second run gives the backend's replies time to arrive.
		device.run(Duration.ofMillis(500));
		device.foreground();
		return device.run(Duration.ofSeconds(2));
	}

	/** Taps the row at a position of a list on the screen on top. */
	private Activity tapRow(int list, int position) throws Exception {
		AbsListView rows = (AbsListView) device.foreground().findViewById(list);
		// getChildAt indexes only the rows on screen, so the view is taken relative to the first
		// visible position. For example, position 5 with row 3 first visible gives child 2.
		rows.performItemClick(rows.getChildAt(position - rows.getFirstVisiblePosition()), position, 0);
		return settle();
	}

	/** Types the text one key at a time, as a user does. */
	private static void type(EditText field, String text) {
		// Appending one character at a time lets text watchers see each key. The card-number field
		// groups its digits this way, and the withdraw screen recomputes the balance.
		for (char c : text.toCharArray())
			field.append(String.valueOf(c));
	}

	/** Picks the bank, then the province and its city, on the bind screen. */
	private void pickBankAndCity(int bank, int province, int city) throws Exception {
		tap(R.id.rellayBank);
		tapRow(R.id.lvBank, bank);
		tap(R.id.rellayCity);
		// The city list is expandable. Tapping a province expands it, and its cities follow it
		// directly, so city c of province p sits at flat position p + 1 + c; province 2, city 1 is
		// position 4. This holds only while no earlier province is expanded.
		tapRow(R.id.elvBankCity, province);
		tapRow(R.id.elvBankCity, province + 1 + city);
	}

	@Test
	public void theAccountTabFromHomeShowsTheBalanceAndTheLedger() throws Exception {
		MainDrawerTest.signIn("13800000001", "123456");
		device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		device.run(Duration.ofSeconds(2));
		// The home screen's funds entry opens the account tab directly, without the drawer.
		tap(R.id.rl_funds_account);

		List<String> texts = device.texts();
		// The screen texts are passed as the failure message, so a failing run shows what was on
		// screen.
		assertTrue(texts.toString(), texts.containsAll(List.of("我的账户", "1280", "课时费", "2026-12-01", "+320")));
		assertFalse(texts.contains("暂无收支明细，点击“提现”可绑定银行卡"));
	}

	@Test
	public void withNoCardBoundWithdrawingFirstBindsOneThenOpensTheWithdrawScreen() throws Exception {
		MainActivity main = openAccount("13800000013", "123456");
		// The hint shows because this account has no card bound.
		assertTrue(main.findViewById(R.id.hintText).isShown());

		// With no card bound, the withdraw button leads to the bind screen instead of the withdraw
		// screen.
		BindBankActivity bind = (BindBankActivity) tap(R.id.btnWithdraw);
		assertEquals("绑定银行卡", bind.tvTitle.getText().toString());
		// Bank row 2, province row 2 and its city 1 give the bank and city checked below.
		pickBankAndCity(2, 2, 1);
		assertEquals("中国建设银行", bind.tvBankLabel.getText().toString());
		assertEquals("广东\n深圳", bind.tvBankCity.getText().toString());
		bind.etCardUser.setText("孙老师");
		bind.etSubBank.setText("天河支行");
		type(bind.etBankCardNum, "6222020211112222333");
		// The field groups the 19 typed digits in fours, leaving a last group of three.
		assertEquals("6222 0202 1111 2222 333", bind.etBankCardNum.getText().toString());

		// A successful bind finishes the bind screen and brings up the withdraw screen, which
		// shows the new card's bank and last four digits.
		Activity withdraw = tap(R.id.btnBindSubmit);
		assertEquals(ReturnMoneyActivity.class, withdraw.getClass());
		assertEquals("绑定银行卡成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(device.texts().containsAll(List.of("中国建设银行", "**** 2333")));
	}

	@Test
	public void aWithdrawalConfirmedWithTheLoginPasswordShowsInTheBalanceAndLedger() throws Exception {
		openAccount("13800000011", "123456");
		ReturnMoneyActivity withdraw = (ReturnMoneyActivity) tap(R.id.btnWithdraw);
		assertTrue(device.texts().containsAll(List.of("中国工商银行", "**** 2233", "500")));

		// 600 is over this account's balance of 500, so the hint shows, the yuyue view hides, and
		// tapping withdraw only toasts.
		type(withdraw.editMoney, "600");
		assertTrue(withdraw.hint.isShown());
		assertFalse(withdraw.yuyue.isShown());
		assertEquals(withdraw, tap(R.id.btnReturnMoney));
		assertEquals("输入金额超过账户余额", ShadowToast.getTextOfLatestToast());
		withdraw.editMoney.setText("");
		type(withdraw.editMoney, "120");
		// The remaining balance updates while typing: 500 - 120 = 380.
		assertEquals("380", withdraw.balance.getText().toString());
		assertFalse(withdraw.hint.isShown());

		ReturnMoneyDialogActivity confirm = (ReturnMoneyDialogActivity) tap(R.id.btnReturnMoney);
		assertEquals("120元", confirm.moneyNum.getText().toString());
		confirm.pwd.setText("654321");
		// A wrong login password keeps the dialog open, toasts, and clears the password field.
		assertEquals(confirm, tap(R.id.btnOk));
		assertEquals("请输入正确登录密码", ShadowToast.getTextOfLatestToast());
		assertEquals("", confirm.pwd.getText().toString());

		confirm.pwd.setText("123456");
		assertEquals(ReturnMoneySuccessActivity.class, tap(R.id.btnOk).getClass());
		assertTrue(device.texts().containsAll(List.of("120元", "中国工商银行", "**** 2233")));

		assertEquals(MainActivity.class, tap(R.id.btnFinish).getClass());
		// Back on MainActivity, the ledger lists the -120 withdrawal next to the earlier +500 fee,
		// and the balance reads 380.
		assertTrue(device.texts().toString(), device.texts().containsAll(List.of("380", "提现", "-120", "课时费", "+500")));
	}

	@Test
	public void theCardInfoShowsTheBoundCardAndChangingItRebindsIt() throws Exception {
		openAccount("13800000012", "123456");
		tap(R.id.btnWithdraw);
		assertTrue(device.texts().containsAll(List.of("招商银行", "**** 5678")));

		BankCardInfoActivity card = (BankCardInfoActivity) tap(R.id.rellayBankCard);
		assertTrue(device.texts().containsAll(List.of("储蓄卡信息", "钱老师", "6225 **** **** 5678", "广东 广州", "天河支行")));
		// getCreatedFromResId tells which drawable resource the bank icon came from; it must
		// follow the bound bank, as checked again after the rebind.
		assertEquals(R.drawable.bank_cmb, shadowOf(card.ivBank.getDrawable()).getCreatedFromResId());

		BindBankActivity bind = (BindBankActivity) tap(R.id.btnRebind);
		// Bank row 4 with the first city of province 0 gives the bank and city checked after the
		// rebind.
		pickBankAndCity(4, 0, 0);
		bind.etCardUser.setText("钱老师");
		bind.etSubBank.setText("海淀支行");
		type(bind.etBankCardNum, "6228480099998888");
		assertEquals(ReturnMoneyActivity.class, tap(R.id.btnBindSubmit).getClass());
		assertTrue(device.texts().containsAll(List.of("中国农业银行", "**** 8888")));

		card = (BankCardInfoActivity) tap(R.id.rellayBankCard);
		assertTrue(device.texts().containsAll(List.of("6228 **** **** 8888", "北京 北京", "海淀支行")));
		assertEquals(R.drawable.bank_abc, shadowOf(card.ivBank.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theBindFormAsksForEveryFieldAndAFullCardNumber() throws Exception {
		MainDrawerTest.signIn("13800000013", "123456");
		BindBankActivity bind = (BindBankActivity) device.start(new Intent(RuntimeEnvironment.getApplication(),
				BindBankActivity.class).putExtra("bind_or_rebind", "bind"));
		bind.etCardUser.setText("孙老师");
		bind.etSubBank.setText("天河支行");
		// Fifteen digits is too short, but no bank or city has been picked yet, so the
		// missing-fields check fires first. Only after the picks does the length check give its
		// toast.
		type(bind.etBankCardNum, "622202021111222");
		assertEquals(bind, tap(R.id.btnBindSubmit));
		assertEquals("有未填项！请添加所有必要信息！", ShadowToast.getTextOfLatestToast());

		pickBankAndCity(0, 0, 0);
		assertEquals(bind, tap(R.id.btnBindSubmit));
		assertEquals("银行卡位数最小16", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAmountOfNothingIsNotWithdrawn() throws Exception {
		MainDrawerTest.signIn("13800000011", "123456");
		// The withdraw screen reads the balance from PrefsStore, so it is stored before the screen
		// is started directly.
		PrefsStore.putString("balance", "500");
		ReturnMoneyActivity withdraw = (ReturnMoneyActivity) device.start(new Intent(RuntimeEnvironment.getApplication(),
				ReturnMoneyActivity.class));
		assertEquals(withdraw, tap(R.id.btnReturnMoney));
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

		// Typing 0 is refused at once: a toast shows, the field is cleared, and the shown balance
		// stays 500.
		type(withdraw.editMoney, "0");
		assertEquals("输入金额不能为0", ShadowToast.getTextOfLatestToast());
		assertEquals("", withdraw.editMoney.getText().toString());
		assertEquals("500", withdraw.balance.getText().toString());

		// a stored balance with cents, which initData reads as 0, still lets the button ask for an amount
		PrefsStore.putString("balance", "80.50");
		device.start(new Intent(RuntimeEnvironment.getApplication(), ReturnMoneyActivity.class));
		assertEquals(ReturnMoneyActivity.class, tap(R.id.btnReturnMoney).getClass());
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theConfirmationNeedsAFullPasswordAndShowsWhyTheServerRefuses() throws Exception {
		MainDrawerTest.signIn("13800000011", "123456");
		ReturnMoneyDialogActivity confirm = (ReturnMoneyDialogActivity) device.start(new Intent(
				RuntimeEnvironment.getApplication(), ReturnMoneyDialogActivity.class).putExtra("message", "900"));
		confirm.pwd.setText("12345");
		assertEquals(confirm, tap(R.id.btnOk));
		// Five characters fail the local length check before any request is sent.
		assertEquals("密码位数最少6位", ShadowToast.getTextOfLatestToast());

		// the balance may have changed since the withdraw screen read it: the server's reason shows
		confirm.pwd.setText("123456");
		assertEquals(confirm, tap(R.id.btnOk));
		assertEquals("提现金额超过账户余额", ShadowToast.getTextOfLatestToast());
		// Unlike a wrong password, a refusal from the server keeps the typed password.
		assertEquals("123456", confirm.pwd.getText().toString());
	}
}
