/*
 * Weak-activity handler for ChongzhiActivity; its onMessage ignores every message.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class ChongzhiCallbackHandler extends WeakActivityHandler {
   final ChongzhiActivity activity;

   ChongzhiCallbackHandler(ChongzhiActivity activity1,Activity activity) {
      // The base class gets the Activity argument, and the ChongzhiActivity is kept in its own
      // field.
      super(activity);
      this.activity = activity1;
   }

   @Override
   public void onMessage(Message msg) {

   }
}
