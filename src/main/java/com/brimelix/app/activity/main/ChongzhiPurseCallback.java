/*
 * Connects the recharge-activity request to ChongzhiActivity: the request code calls onResponse,
 * and the reply is passed on with no check of success or null.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RechargeActivityRequest;

/**
 * Passes a recharge activity response to handleRechargeActivities. The cast assumes a
 * RechargeActivityRequest.
 */
class ChongzhiPurseCallback extends ResponseHandler {
   final ChongzhiActivity activity;

   ChongzhiPurseCallback(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void onPurseResult(RechargeActivityRequest response) {
      this.activity.handleRechargeActivities(response);
   }

   @Override
   public void onResponse(HttpRequest request) {
      onPurseResult((RechargeActivityRequest) request);
   }
}
