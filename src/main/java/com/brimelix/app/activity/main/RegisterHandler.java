/*
 * Message handler for RegisterActivity that passes the host activity to WeakActivityHandler;
 * onMessage ignores every message, so anything sent to it has no effect.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class RegisterHandler extends WeakActivityHandler {
    final RegisterActivity activity;

    RegisterHandler(final RegisterActivity activity, final Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
