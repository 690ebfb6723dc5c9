/*
 * Receives the current vertical scroll offset from ScrollHandler.
 */
package com.dorlevel.tools.view;

/**
 * FloatScrollView 的滑动监听：手指抬起后滚动停止前，每次位置变化都会回调
 */
public interface ScrollListener {
	void onScroll(int scrollY);
}
