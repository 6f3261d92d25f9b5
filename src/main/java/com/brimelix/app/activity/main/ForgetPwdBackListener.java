/*
 * Back button handler that runs ForgetPwdByLoginActivity's normal back navigation.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class ForgetPwdBackListener implements View.OnClickListener {
    final ForgetPwdByLoginActivity activity;

    ForgetPwdBackListener(ForgetPwdByLoginActivity forgetPwdByLoginActivity) {
        this.activity = forgetPwdByLoginActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
