/*
 * Back button handler for FirstRechargeBySFTActivity that first hides the soft keyboard from the
 * current activity, then runs its normal back navigation.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.util.KeyboardUtil;

class FirstRechargeBackListener implements View.OnClickListener {
    final FirstRechargeBySFTActivity activity;

    FirstRechargeBackListener(FirstRechargeBySFTActivity firstRechargeBySFTActivity) {
        this.activity = firstRechargeBySFTActivity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(this.activity.currentActivity);
        this.activity.onBackPressed();
    }
}
