package com.brimelix.app.activity.main;

import android.view.View;

// 键盘弹出时滚动到底部, 保持输入框和按钮可见
class SetBrimelixPwdLayoutListener implements View.OnLayoutChangeListener {
    final SetBrimelixPwdActivity activity;

    SetBrimelixPwdLayoutListener(SetBrimelixPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // When the visible height changes (keyboard shown or hidden), scroll the content to its end.
        if (bottom - top != oldBottom - oldTop && activity.scrollView.getChildCount() > 0) {
            int end = activity.scrollView.getChildAt(0).getHeight() - (bottom - top);
            activity.scrollView.scrollTo(0, Math.max(0, end));
        }
    }
}
