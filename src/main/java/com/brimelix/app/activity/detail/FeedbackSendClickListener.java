/*
 * Send button handler for the feedback editor. It drops repeat taps, hides the keyboard and checks
 * the text. Only text that passes is forwarded as a tap to the fragment's rightClickListener.
 */
package com.brimelix.app.activity.detail;

import android.view.View;
import android.widget.Toast;

import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.KeyboardUtil;

class FeedbackSendClickListener implements View.OnClickListener {

    final FeedbackEditFragment fragment;
    long lastClickTime;

    FeedbackSendClickListener(FeedbackEditFragment feedbackEditFragment) {
        fragment = feedbackEditFragment;
        lastClickTime = 0L;
    }

    @Override
    public void onClick(View v) {
        long currentLong = System.currentTimeMillis();
        // Taps within 1200 ms of the last accepted one are dropped: after a tap at 1000 ms, a tap
        // at 2000 ms is ignored and one at 2300 ms goes through.
        if (currentLong - lastClickTime < 1200) {
            return;
        }
        AnalyticsHelper.onEvent(fragment.hostActivity, "feedback_write_send");
        if (fragment.feedbackEditText != null) {
            fragment.feedbackEditText.clearFocus();
            KeyboardUtil.hideKeyboard(fragment.hostActivity);
        }

        // The time is stamped before validation, so a tap that only shows a warning toast still
        // starts a new 1200 ms window.
        lastClickTime = System.currentTimeMillis();

        String textString = fragment.feedbackEditText.getText().toString().trim();

        if (textString.length() == 0) {
            Toast.makeText(fragment.hostActivity, "请输入文字再发送", Toast.LENGTH_SHORT).show();
        } else if (fragment.feedbackEditText.getText().length() > 500) {
            Toast.makeText(fragment.hostActivity, "请不要超过500个字", Toast.LENGTH_SHORT).show();
        } else {
            if (fragment.rightClickListener != null) {
                fragment.rightClickListener.onClick(v);
            }
        }
    }
}
