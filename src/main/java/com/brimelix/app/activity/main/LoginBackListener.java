/*
 * Back button on the login screen; it runs the activity's normal back handling.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class LoginBackListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginBackListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
