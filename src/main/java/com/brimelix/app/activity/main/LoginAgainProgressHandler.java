/*
 * Handler for the login-again activity. No message code, including 0x0001, changes any state.
 */
package com.brimelix.app.activity.main;

import android.os.Handler;
import android.os.Message;

class LoginAgainProgressHandler extends Handler {

    final LoginAgainActivity activity;

    LoginAgainProgressHandler(LoginAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x0001: {
                break;
            }
            default:
                break;
        }
    }
}
