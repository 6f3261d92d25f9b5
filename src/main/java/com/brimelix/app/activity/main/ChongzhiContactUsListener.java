/*
 * Contact-us action of a recharge dialog: logs an analytics event, hides the dialog and opens the
 * phone dialer with a fixed number.
 */
package com.brimelix.app.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class ChongzhiContactUsListener implements View.OnClickListener {
   final ChongzhiActivity activity;
   final Dialog v7Dialog;

   ChongzhiContactUsListener(ChongzhiActivity activity1,Dialog v7Dialog) {
      this.activity = activity1;
      this.v7Dialog = v7Dialog;
   }

   public void onClick(View v) {
      AnalyticsHelper.onEvent(this.activity, "recharge_router_contactUs");
      this.v7Dialog.hide();
      Uri uri = Uri.parse("tel:4000000000");
      // ACTION_DIAL only fills the number into the dialer and does not place the call, so no call
      // permission is involved.
      Intent intent = new Intent("android.intent.action.DIAL", uri);
      this.activity.startActivity(intent);
   }
}
