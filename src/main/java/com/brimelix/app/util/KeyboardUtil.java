/*
 * Shows and hides the soft keyboard. Showing focuses the field and then opens the keyboard 300 ms
 * later through FocusShowTask, run once on a Timer thread. Hiding uses the window token of the
 * currently focused view.
 */
package com.brimelix.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 软键盘显示与隐藏
 */
public class KeyboardUtil {

	/**
	 * 隐藏当前页面的软键盘
	 */
	public static void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (focus != null) {
			InputMethodManager inputMgr = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 输入框获取焦点，稍后弹出软键盘（等待界面布局完成）
	 */
	public static void showKeyboard(EditText editText) {
		if (editText == null) {
			return;
		}
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		final Timer timer = new Timer();
		final TimerTask task = new FocusShowTask(editText);
		// The wrapper cancels the Timer after its single run so the Timer's background thread
		// ends. The finally block does this even if the task throws.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, 300);
	}

	/** Other versions' name: hides the soft keyboard of the screen this context is. */
	public static void hideSoftInput(Context context) { if (context instanceof Activity) hideKeyboard((Activity) context); }
}
