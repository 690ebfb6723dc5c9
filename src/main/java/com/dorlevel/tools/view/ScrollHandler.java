/*
 * Each message reads the view's scroll offset. While the offset differs from the saved one, the
 * handler stores it and posts another check after 20 ms. The listener is called on every message,
 * including the final unchanged one.
 */
package com.dorlevel.tools.view;

import android.os.Handler;
import android.os.Message;

/**
 * 手指抬起后跟踪 FloatScrollView 的惯性滚动：每 20ms 查看一次位置，位置变化时通知监听器并继续查看，停下后结束
 */
class ScrollHandler extends Handler {
	private final FloatScrollView view;

	ScrollHandler(FloatScrollView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		int current = view.getScrollY();
		if (view.scrollY != current) {
			view.scrollY = current;
			sendMessageDelayed(obtainMessage(), 20);
		}
		if (view.scrollListener != null) {
			view.scrollListener.onScroll(current);
		}
	}
}
