/*
 * Handles a RechargeApplyRequest reply for ChongzhiActivity.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RechargeApplyRequest;

class ChongzhiBalanceCallback extends ResponseHandler {
   final ChongzhiActivity activity;

   ChongzhiBalanceCallback(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void onBalanceResult(RechargeApplyRequest response) {
      // The loading dialog is dismissed before handleRechargeResult runs, so it closes whether or
      // not the recharge succeeded.
      this.activity.loadingDialog.dismiss();
      this.activity.handleRechargeResult(response);
   }

   @Override
   public void onResponse(HttpRequest request) {
      onBalanceResult((RechargeApplyRequest) request);
   }
}
