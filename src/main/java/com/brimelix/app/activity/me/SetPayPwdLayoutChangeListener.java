/*
 * Scrolls the pay scroll view to its end when the watched view's bottom edge moves up.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnLayoutChangeListener;

/**
 * 布局变化(键盘弹出)时, 滚动到底部让密码输入框可见
 */
class SetPayPwdLayoutChangeListener implements OnLayoutChangeListener {
	final SetPayPwdActivity activity;

	SetPayPwdLayoutChangeListener(final SetPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// An oldBottom of 0 marks the first layout, which is skipped, and a layout that grows does
		// nothing.
		if (oldBottom != 0 && bottom < oldBottom) {
			activity.payScrollView.fullScroll(View.FOCUS_DOWN);
		}
	}
}
