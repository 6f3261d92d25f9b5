/*
 * Weak-activity handler tied to CheckSmsCodeActivity; its onMessage is empty, so each message
 * posted to it is dropped.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class CheckSmsCodeHandler extends WeakActivityHandler {
   final CheckSmsCodeActivity activity;

   CheckSmsCodeHandler(CheckSmsCodeActivity checkSmsCodeActivity,Activity activity) {
      // The base class receives the Activity argument, while the activity field keeps its own
      // reference.
      super(activity);
      this.activity = checkSmsCodeActivity;
   }

   @Override
   public void onMessage(Message msg) {
   }
}
