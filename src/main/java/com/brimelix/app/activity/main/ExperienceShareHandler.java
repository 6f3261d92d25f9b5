/*
 * Weak-activity handler for ExperienceShareActivity; its onMessage is empty, so each message sent
 * to it is ignored.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class ExperienceShareHandler extends WeakActivityHandler {
   final ExperienceShareActivity activity;

   ExperienceShareHandler(ExperienceShareActivity shareActivity, Activity activity) {
      // The base class gets the Activity argument, and the share activity is kept in its own
      // field.
      super(activity);
      this.activity = shareActivity;
   }

   @Override
   public void onMessage(Message msg) {
   }
}
