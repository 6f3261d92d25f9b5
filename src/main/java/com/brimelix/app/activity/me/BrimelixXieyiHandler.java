/*
 * Message handler for the agreement screen. It passes one activity to the base handler and keeps
 * the agreement activity directly, and its onMessage ignores every message.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class BrimelixXieyiHandler extends WeakActivityHandler {

  final BrimelixXieyiActivity activity;

  BrimelixXieyiHandler(BrimelixXieyiActivity activitySet, Activity activity) {
    super(activity);
    this.activity = activitySet;
  }

  public void onMessage(Message message) {
  }

}
