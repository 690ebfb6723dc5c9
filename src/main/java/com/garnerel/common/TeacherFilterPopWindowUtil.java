/*
 * Shows a given content view as a full-screen PopupWindow dropped below an anchor view. openView
 * creates the window only the first time and reuses it afterwards. Any touch or key event on the
 * content dismisses it. closePopupWindow also discards the window, so the next openView builds a
 * new one, while dismiss keeps it for reuse.
 */
package com.garnerel.common;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dorlevel.hebg3lib.R;

/**
 * 负责在Activity页面弹出一个PopupWindow
 */
public class TeacherFilterPopWindowUtil {
	private View 			popupWindow_view;		// 弹出框布局
	private PopupWindow 	popupWindow = null;
	private final String	TAG 		= "TeacherFilterPopWindowUtil";
	PopWindowListener		parent;
	
	public TeacherFilterPopWindowUtil(PopWindowListener parent, View popup_view) {
		this.popupWindow_view = popup_view;
		this.parent = parent;
	}
	
	// 关闭弹出窗口
	public void closePopupWindow() {
		// The window is discarded only when it is showing, so a hidden window survives this call.
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	public void dismiss(){
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
	}
	
	public boolean isShowPopWindow(){
		return popupWindow == null ? false : popupWindow.isShowing();
	}

	// 显示弹出窗口
	public void openView(View view, int yOffset) {
		if (null == popupWindow) {
			// The last argument makes the window focusable, so key events reach the content view.
			popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		}
		try {
			popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
			// yOffset is the vertical offset below the anchor; the horizontal offset is always 0.
			popupWindow.showAsDropDown(view, 0, yOffset);
			popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow_view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                	// Returning false leaves the event unconsumed, so the content still sees the
                	// touch even as the window closes.
                	popupWindow.dismiss();
					return false;
                }
            });
            popupWindow_view.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                	popupWindow.dismiss();
					return false;
                }
            });
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// This runs even when the try block failed, and it sets the translucent background after
		// the window is shown.
		ColorDrawable dw = new ColorDrawable(popupWindow_view.getResources().getColor(R.color.transparent_gray));
        popupWindow.setBackgroundDrawable(dw);
	}

	/** 使用筛选弹出框的页面 */
	public interface PopWindowListener {
	}
}
