/*
 * Cancel counterpart of ChongzhiTransferListener: logs the purse_cancelTransfer event and
 * dismisses normalDialog without sending any request.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class ChongzhiCancelListener implements View.OnClickListener {
   final ChongzhiActivity activity;

   ChongzhiCancelListener(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void onClick(View v) {
      AnalyticsHelper.onEvent(this.activity.currentActivity, "purse_cancelTransfer");
      this.activity.normalDialog.dismiss();
   }
}
