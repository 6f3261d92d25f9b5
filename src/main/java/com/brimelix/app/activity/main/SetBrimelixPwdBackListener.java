/*
 * Back button of the password screen; calling onBackPressed makes it act like the system back key,
 * including any override in SetBrimelixPwdActivity.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class SetBrimelixPwdBackListener implements View.OnClickListener {
    final SetBrimelixPwdActivity activity;

    SetBrimelixPwdBackListener(final SetBrimelixPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
