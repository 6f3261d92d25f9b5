/*
 * Sends a top-bar back tap to the host activity's back handling, and does nothing once the
 * fragment has detached and cleared its activity.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;
    
    BackClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (null != fragment.activity) {
            fragment.activity.onBackPressed();
        }
    }
}
