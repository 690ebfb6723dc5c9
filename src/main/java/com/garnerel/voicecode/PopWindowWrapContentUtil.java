/*
 * Shows a given view in a PopupWindow sized to its content and reports whether it is open.
 * openView builds the window lazily. closePopupWindow dismisses the window and drops it, so the
 * next openView builds a fresh one around the same view. isShowPopWindow reads the current state.
 */
package com.garnerel.voicecode;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dorlevel.hebg3lib.R;

/**
 * PopupWindow 工具类 - 包裹内容
 */
public class PopWindowWrapContentUtil {

	private PopupWindow popupWindow;

	private View popupWindow_view;

	public PopWindowWrapContentUtil(Activity activity, View view) {
		// 界面
		popupWindow_view = view;
	}

	public void openView(View view, int gravity) {
		if (popupWindow == null) {
			// Passing false for focusable keeps key focus with the underlying activity.
			popupWindow = new PopupWindow(popupWindow_view,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		}
		popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);

		// The popup is placed by gravity within the anchor view's window, with zero x and y
		// offsets.
		popupWindow.showAtLocation(view, gravity, 0, 0);
		popupWindow.setTouchable(true); // 设置popupwindow可点击
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning false leaves touches unconsumed, so buttons inside the content
						// still get their clicks.
						return false;
					}
				});

		// 颜色资源需先解析为颜色值
		ColorDrawable color = new ColorDrawable(popupWindow_view.getResources().getColor(R.color.transparent_gray));
		popupWindow.setBackgroundDrawable(color);
	}

	public void closePopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			// Nulling after dismiss makes isShowPopWindow return false and forces a new window on
			// the next openView.
			popupWindow = null;
		}
	}

	public boolean isShowPopWindow() {
		if (popupWindow == null)
			return false;
		return popupWindow.isShowing();
	}
}
