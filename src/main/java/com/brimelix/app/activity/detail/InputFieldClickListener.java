/*
 * Logs a tap on the input bar, then forwards it to the listener set with setInputClickListener;
 * with none set, only the event is logged.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class InputFieldClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;
    
    InputFieldClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEvent(fragment.activity, "feedback_inputTextField_click");
        if (null != fragment.inputClickListener) {
            fragment.inputClickListener.onClick(v);
        }
    }
}
