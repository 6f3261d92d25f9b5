/*
 * Hides the login-again activity's normalDialog on click and does nothing else.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class LoginAgainDismissListener implements View.OnClickListener {

    final LoginAgainActivity activity;

    LoginAgainDismissListener(LoginAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.normalDialog.hide();
    }
}
