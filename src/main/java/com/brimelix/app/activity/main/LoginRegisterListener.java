/*
 * Opens RegisterActivity from the login screen; the login activity stays open behind it.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

class LoginRegisterListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRegisterListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.currentActivity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
