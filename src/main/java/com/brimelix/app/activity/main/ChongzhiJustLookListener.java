/*
 * Records the recharge_router_justlook event and hides the recharge dialog, leaving cardIndex, the
 * amount and the activity state untouched.
 */
package com.brimelix.app.activity.main;

import android.app.Dialog;
import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class ChongzhiJustLookListener implements View.OnClickListener {
   final ChongzhiActivity activity;
   final Dialog v7Dialog;

   ChongzhiJustLookListener(ChongzhiActivity activity1,Dialog v7Dialog) {
      this.activity = activity1;
      this.v7Dialog = v7Dialog;
   }

   public void onClick(View v) {
      AnalyticsHelper.onEvent(this.activity, "recharge_router_justlook");
      this.v7Dialog.hide();
   }
}
