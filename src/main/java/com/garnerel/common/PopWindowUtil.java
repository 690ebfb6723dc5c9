/*
 * Wraps a full-screen PopupWindow around a given view. openView creates the window lazily and
 * shows it; closePopupWindow dismisses it and drops the instance, so the next openView builds a
 * fresh one. A touch that reaches the view closes the popup and notifies the listener when one was
 * given.
 */
package com.garnerel.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dorlevel.hebg3lib.R;

public class PopWindowUtil {
	
	private PopupWindow popupWindow;
	private View popupWindow_view;
	
	PopWindowListener parent;
	
	/**
	 * The context is not kept, and no listener is set, so a touch only closes the popup.
	 */
	public PopWindowUtil(Context context,View view){
		popupWindow_view = view;
	}

	public PopWindowUtil(PopWindowListener listener, View popView){
		this.popupWindow_view = popView;
		parent = listener;
	}

	/**
	 * Clearing the field after dismiss makes openView rebuild the window; calling this when
	 * nothing is showing does nothing.
	 */
	public void closePopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public boolean isShowPopWindow() {
		if (popupWindow == null)
			return false;
		return popupWindow.isShowing();
	}
	
	/*
	 * gravity 位置：主要根据Gravity 常属性。例如Gravity.CENTER
	 */
	public void openView(View contextView ,final int gravity) {
		if (popupWindow == null) {
			// Both sizes fill the parent so the popup covers the whole window, and it is created
			// not focusable.
			popupWindow = new PopupWindow(popupWindow_view,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
		}
		try
		{
			popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
			popupWindow.showAtLocation(contextView, gravity, 0, 0);
			popupWindow.setTouchable(true);
			// Touches that no child view handles reach this listener and close the popup;
			// returning false lets the view's own touch handling still run.
			popupWindow_view.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					closePopupWindow();
					if(parent != null)
						parent.OnPopWindowTouchOutDismiss();
					return false;
				}
			});
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// ColorDrawable 需要颜色值，而不是资源id
		int color = popupWindow_view != null
				? popupWindow_view.getContext().getResources().getColor(R.color.transparent_gray)
				: R.color.transparent_gray;
		ColorDrawable dw = new ColorDrawable(color);
		// Set on every openView call, after the window is already shown.
		popupWindow.setBackgroundDrawable(dw);
	}

	/** 弹窗被触摸关闭后的回调 */
	public interface PopWindowListener {
		void OnPopWindowTouchOutDismiss();
	}
}
