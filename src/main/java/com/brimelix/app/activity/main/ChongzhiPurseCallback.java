package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RechargeActivityRequest;

/**
 * Passes a recharge activity response to refreshChargeItems. The cast assumes a
 * RechargeActivityRequest.
 */
class ChongzhiPurseCallback extends ResponseHandler {
   final ChongzhiActivity activity;

   ChongzhiPurseCallback(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void onPurseResult(RechargeActivityRequest response) {
      this.activity.refreshChargeItems(response);
   }

   @Override
   public void onResponse(HttpRequest request) {
      onPurseResult((RechargeActivityRequest) request);
   }
}
