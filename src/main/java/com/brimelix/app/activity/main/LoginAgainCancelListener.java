/*
 * Closes the login-again dialog and brings back the security keyboard, if the activity has one.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class LoginAgainCancelListener implements View.OnClickListener {

    final LoginAgainActivity activity;

    LoginAgainCancelListener(LoginAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.normalDialog.hide();
        // The keyboard may not exist yet, so it is only shown when the field is set.
        if (activity.securityKeyboard != null){
            activity.securityKeyboard.show();
        }
    }
}
