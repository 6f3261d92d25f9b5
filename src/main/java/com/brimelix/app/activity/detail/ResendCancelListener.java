/*
 * Closes the resend prompt without resending and logs the cancel; resendMessage installs a new
 * instance each time the prompt is raised.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class ResendCancelListener implements View.OnClickListener {
    final FeedbackFragment fragment;
    
    ResendCancelListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resendDialog.hide();
        AnalyticsHelper.onEvent(fragment.activity, "feedback_resendAlert_cancel");
    }
};
