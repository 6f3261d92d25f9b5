/*
 * Handles cancelling a feedback edit: logs an analytics event, drops focus from the text field and
 * hides the keyboard, then hands the click to the edit fragment's left listener.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.KeyboardUtil;

class CancelEditClickListener implements View.OnClickListener {
    final FeedbackEditFragment fragment;
    
    CancelEditClickListener(FeedbackEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEvent(fragment.hostActivity, "feedback_write_cancel");
        // The keyboard is hidden only when the text field exists; the left listener still runs
        // either way.
        if (null != fragment.feedbackEditText) {
            fragment.feedbackEditText.clearFocus();
            KeyboardUtil.hideKeyboard(fragment.hostActivity);
        }
        if (null != fragment.leftClickListener) {
            fragment.leftClickListener.onClick(v);
        }
    }
}
