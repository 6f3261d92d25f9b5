/*
 * Content observer that, on each change it is notified of, posts message 57360 to the activity's
 * timerHandler. FirstRechargeCountdownHandler handles that message code by filling the SMS code
 * field.
 */
package com.brimelix.app.activity.main;

import android.database.ContentObserver;
import android.os.Handler;

class FirstRechargeSmsObserver extends ContentObserver {
    final FirstRechargeBySFTActivity activity;

    FirstRechargeSmsObserver(FirstRechargeBySFTActivity firstRechargeBySFTActivity, Handler handler) {
        super(handler);
        this.activity = firstRechargeBySFTActivity;
    }

    @Override
    public void onChange(boolean selfChange) {
        this.activity.timerHandler.sendEmptyMessage(57360);
    }
}
