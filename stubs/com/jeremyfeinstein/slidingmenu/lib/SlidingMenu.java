/* Stand-in for the SlidingMenu library (not served by any registry): a FrameLayout holding the menu (child 0) behind the content (child 1); showing the menu shifts the content right without animation. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public interface OnOpenListener {
		void onOpen();
	}

	private final FrameLayout behind;
	private final FrameLayout content;
	private boolean showing;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private OnOpenListener openListener;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		content = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		applyState();
	}

	/** Puts the menu view in the behind container (child 0). */
	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view);
	}

	/** Puts the content view in the content container (child 1). */
	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	@SuppressWarnings("deprecation")
	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	/** The width of content left visible beside the open menu. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
		behind.requestLayout();
		applyState();
	}

	public void setFadeDegree(float degree) {
		// The stand-in does not slide, so there is no fade to apply.
	}

	public void setTouchModeAbove(int mode) {
		// No drag gesture here; in every mode a tap on the visible content closes the menu.
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle() {
		if (showing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showContent() {
		if (!showing) {
			return;
		}
		showing = false;
		applyState();
	}

	public void showSecondaryMenu() {
		// The app sets no secondary (right) menu, so there is nothing to show.
	}

	private void showMenu() {
		if (showing) {
			return;
		}
		showing = true;
		applyState();
		if (openListener != null) {
			openListener.onOpen();
		}
	}

	private void applyState() {
		behind.setVisibility(showing ? VISIBLE : INVISIBLE);
		content.setTranslationX(showing ? Math.max(0, getWidth() - behindOffset) : 0);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyState();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (showing && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() >= content.getX()) {
			showContent();
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (showing && shadow != null) {
			int edge = (int) content.getX();
			shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			shadow.draw(canvas);
		}
	}
}
