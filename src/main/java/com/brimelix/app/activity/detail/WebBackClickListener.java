/*
 * Title-bar back handler for WebFragment that calls onBackPressed on the host activity, and does
 * nothing once the soft reference is cleared or collected.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

class WebBackClickListener implements View.OnClickListener{

    final WebFragment fragment;

    WebBackClickListener(WebFragment webFragment) {
        fragment = webFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activityRef.get() != null) {
            fragment.activityRef.get().onBackPressed();
        }
    }
}
