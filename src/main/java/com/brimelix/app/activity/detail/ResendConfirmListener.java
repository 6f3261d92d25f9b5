/*
 * Confirms a resend: logs the event, hides the prompt, then runs the retry action passed to
 * resendMessage, so the retry starts after the dialog is gone.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class ResendConfirmListener implements View.OnClickListener {
    final Runnable runnable;
    final FeedbackFragment fragment;
    
    ResendConfirmListener(FeedbackFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEvent(fragment.activity, "feedback_resendAlert_sure");
        fragment.resendDialog.hide();
        runnable.run();
    }
};
