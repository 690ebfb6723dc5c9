/*
 * ScrollView that records its scroll offset on touch while a listener is set. When the finger
 * lifts, it posts a message to a ScrollHandler bound to this view after a 20 ms delay.
 * ScrollHandler can then read scrollY and scrollListener, which are left package-visible.
 */
package com.dorlevel.tools.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** 监听滑动区域变化的ScrollView */
public class FloatScrollView extends ScrollView
{
	ScrollListener scrollListener;
	/**
	 * Last offset seen during touch; updated only while a listener is set.
	 */
	int scrollY;
	
	Handler handler = new ScrollHandler(this);
	
	public FloatScrollView(Context context) {
		super(context, null);
	}

	public FloatScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public FloatScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (this.scrollListener != null) 
			this.scrollY = this.getScrollY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_UP:
			Message msg = handler.obtainMessage();
			// The 20 ms delay lets the scroll position move on after the finger lifts before the
			// handler runs.
			handler.sendMessageDelayed(msg, 20);
			break;
		default:
			break;
		}
		// The event still goes to ScrollView, so normal scrolling and flinging are unchanged.
		return super.onTouchEvent(e);
	}
		
	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}
}
