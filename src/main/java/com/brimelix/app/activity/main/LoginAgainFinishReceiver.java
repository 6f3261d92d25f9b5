/*
 * Finishes the login-again activity when it receives a broadcast, whatever the intent carries.
 */
package com.brimelix.app.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginAgainFinishReceiver extends BroadcastReceiver {

    final LoginAgainActivity activity;

    LoginAgainFinishReceiver(LoginAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
