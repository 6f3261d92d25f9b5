/*
 * Receives the AssetOverviewRequest reply started by ChongzhiLoadRunnable and passes it to
 * handleRouterResult through the activity the runnable holds.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.AssetOverviewRequest;

class ChongzhiLoadCallback extends ResponseHandler {
   final ChongzhiLoadRunnable loadRunnable;

   ChongzhiLoadCallback(ChongzhiLoadRunnable loadRunnable) {
      this.loadRunnable = loadRunnable;
   }

   public void onLoadResult(AssetOverviewRequest response) {
      this.loadRunnable.activity.handleRouterResult(response);
   }

   @Override
   public void onResponse(HttpRequest request) {
      onLoadResult((AssetOverviewRequest) request);
   }
}
