/*
 * Handler tied to a FeedbackEditFragment and to the given activity through the WeakActivityHandler
 * constructor; it handles no messages.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class ProjectHandler extends WeakActivityHandler {
    final FeedbackEditFragment owner;
    ProjectHandler(FeedbackEditFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
