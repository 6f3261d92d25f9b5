/*
 * Passes the activity to WeakActivityHandler and keeps the AboutActivity in a field; onMessage
 * does nothing with any message it receives.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class AboutActivityHandler extends WeakActivityHandler {
    final AboutActivity aboutActivity;

    AboutActivityHandler(final AboutActivity aboutActivity, Activity activity) {
        super(activity);
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
