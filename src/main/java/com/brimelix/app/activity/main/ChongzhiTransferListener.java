/*
 * Confirm button of the transfer prompt: logs purse_goOnTransfer, dismisses normalDialog and
 * applies for the recharge with the activity's amount, paying way, activity tag and flow.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.request.RechargeApplyRequest;
import com.brimelix.app.event.AnalyticsHelper;

import java.util.HashMap;

class ChongzhiTransferListener implements View.OnClickListener {
   final ChongzhiActivity activity;

   ChongzhiTransferListener(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void onClick(View v) {
      AnalyticsHelper.onEvent(this.activity.currentActivity, "purse_goOnTransfer");
      this.activity.normalDialog.dismiss();
      HashMap<String, String> params = new HashMap();
      // All values are read at click time; fields joined with "" become text, so a null one is
      // sent as "null".
      params.put("Amount", this.activity.amountStr);
      params.put("PayingWay", "" + this.activity.payingWay);
      params.put("ActivityTag", "" + this.activity.activityId);
      params.put("RechargeFlow", "" + this.activity.rechargeFlow);
      this.activity.loadingDialog.showDelayed();
      (new RechargeApplyRequest(this.activity.callback, new ChongzhiTransferCallback(this))).sendRequest(params);
   }
}
