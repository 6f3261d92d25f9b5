/*
 * When the PopupWindow it is set on closes, unregisters the activity's two share receivers from
 * LocalBroadcastHelper, so later broadcasts no longer reach them.
 */
package com.brimelix.app.activity.main;

import android.widget.PopupWindow;

import com.brimelix.app.event.LocalBroadcastHelper;

class ExperienceShareDismissListener implements PopupWindow.OnDismissListener {
   final ExperienceShareActivity activity;

   ExperienceShareDismissListener(ExperienceShareActivity activity1) {
      this.activity = activity1;
   }

   public void onDismiss() {
      LocalBroadcastHelper.unregisterReceiver(this.activity.sinaReceiver);
      LocalBroadcastHelper.unregisterReceiver(this.activity.weixinReceiver);
   }
}
