/*
 * Hands an AssetOverviewRequest reply to handleRouterResult, the same route ChongzhiInfoCallback
 * and ChongzhiLoadCallback take; the cast expects exactly that request type.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.AssetOverviewRequest;

class ChongzhiUserCallback extends ResponseHandler {
   final ChongzhiActivity activity;

   ChongzhiUserCallback(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void onUserResult(AssetOverviewRequest response) {
      this.activity.handleRouterResult(response);
   }

   @Override
   public void onResponse(HttpRequest request) {
      onUserResult((AssetOverviewRequest) request);
   }
}
