/*
 * Hands an AssetOverviewRequest reply to ChongzhiActivity.handleRouterResult; ChongzhiLoadCallback
 * and ChongzhiUserCallback send the same reply type to the same method.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.AssetOverviewRequest;

class ChongzhiInfoCallback extends ResponseHandler {
   final ChongzhiActivity activity;

   ChongzhiInfoCallback(ChongzhiActivity activity) {
      this.activity = activity;
   }

   public void onInfoResult(AssetOverviewRequest response) {
      this.activity.handleRouterResult(response);
   }

   @Override
   public void onResponse(HttpRequest request) {
      onInfoResult((AssetOverviewRequest) request);
   }
}
