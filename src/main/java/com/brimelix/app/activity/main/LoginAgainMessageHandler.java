/*
 * Message handler for the login-again activity built on WeakActivityHandler; onMessage takes no
 * action for any message.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class LoginAgainMessageHandler extends WeakActivityHandler {

    final LoginAgainActivity activity;

    LoginAgainMessageHandler(LoginAgainActivity activity, Activity actual) {
        super(actual);
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
