/*
 * Handler for LoginActivity that hides the loading dialog on every message; no message code does
 * more.
 */
package com.brimelix.app.activity.main;

import android.os.Handler;
import android.os.Message;

class LoginProgressHandler extends Handler{

    final LoginActivity activity;

    LoginProgressHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadingDialog.hide();
        switch (msg.what) {
            case 0x0001: {
                break;
            }
            default:
                break;
        }
    }
}
