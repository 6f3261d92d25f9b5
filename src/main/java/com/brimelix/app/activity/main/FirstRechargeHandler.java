/*
 * WeakActivityHandler subclass for FirstRechargeBySFTActivity whose onMessage ignores every
 * message. It also keeps a direct reference to the activity besides the one given to the base
 * class.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class FirstRechargeHandler extends WeakActivityHandler {
    final FirstRechargeBySFTActivity activity;

    FirstRechargeHandler(FirstRechargeBySFTActivity firstRechargeBySFTActivity, Activity activity) {
        super(activity);
        this.activity = firstRechargeBySFTActivity;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
