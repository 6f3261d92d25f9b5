/*
 * WeakActivityHandler subclass for ForgetPwdByLoginActivity whose onMessage ignores every message.
 * It keeps a direct reference to the activity as well.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class ForgetPwdHandler extends WeakActivityHandler {
    final ForgetPwdByLoginActivity activity;

    ForgetPwdHandler(ForgetPwdByLoginActivity forgetPwdByLoginActivity, Activity activity) {
        super(activity);
        this.activity = forgetPwdByLoginActivity;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
