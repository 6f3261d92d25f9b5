/*
 * Hides the soft keyboard for the activity's currentActivity whenever the view it is attached to
 * is clicked. No activity field is changed.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.util.KeyboardUtil;

class KeyboardHideClickListener implements View.OnClickListener {
    final FundsInputActivity activity;

    KeyboardHideClickListener(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(activity.currentActivity);
    }
}
