/*
 * Disables the button as soon as it is constructed, shows whole seconds left on each tick, e.g.
 * 59980 ms shows 59, and re-enables it after 60 seconds. The countdown itself still needs start().
 */
package com.dorlevel.tools.view;

import android.os.CountDownTimer;
import android.widget.Button;

/** 验证码发出后获取按钮倒计时60秒，期间不能再次获取 */
public class VerifyCodeCountDown extends CountDownTimer {
	private final Button button;

	public VerifyCodeCountDown(Button button) {
		super(60000, 1000);
		this.button = button;
		button.setEnabled(false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setText((millisUntilFinished / 1000) + "秒后重发");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("获取验证码");
	}
}
