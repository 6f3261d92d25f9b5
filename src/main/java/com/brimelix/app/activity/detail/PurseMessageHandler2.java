/*
 * WifiActivityHandler-style handler bound to the purse fragment and its activity, whose onMessage
 * ignores every message it receives.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class PurseMessageHandler2 extends WeakActivityHandler {

    final PurseFragment owner;

    PurseMessageHandler2(PurseFragment context, Activity activity) {
        super(activity);
        this.owner = context;
    }

    @Override
    public void onMessage(Message msg) {

    }
}
