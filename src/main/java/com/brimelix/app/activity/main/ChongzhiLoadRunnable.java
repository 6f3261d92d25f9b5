/*
 * When run, sends three requests in turn: user config and user info with no handler or callback,
 * then the asset overview, whose reply reaches the activity through ChongzhiLoadCallback.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.api.request.UserConfigRequest;

class ChongzhiLoadRunnable implements Runnable {
   final ChongzhiActivity activity;

   ChongzhiLoadRunnable(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void run() {
      // These two requests get null for the handler and the callback, so their replies are not
      // handled by this class.
      new UserConfigRequest(null, null).sendRequest(null);
      new UpdateUserInfoRequest(null, null).sendRequest(null);
      (new AssetOverviewRequest(this.activity.callback, new ChongzhiLoadCallback(this))).sendRequest(null);
   }
}
