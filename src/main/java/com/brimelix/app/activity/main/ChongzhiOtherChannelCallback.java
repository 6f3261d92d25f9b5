/*
 * Completes the retry started by ChongzhiOtherChannelListener: it closes the loading dialog that
 * listener opened and passes the RechargeApplyRequest reply to handleRechargeResult.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RechargeApplyRequest;

class ChongzhiOtherChannelCallback extends ResponseHandler {
   final ChongzhiOtherChannelListener listener;

   ChongzhiOtherChannelCallback(ChongzhiOtherChannelListener listener) {
      this.listener = listener;
   }

   public void onOtherChannelResult(RechargeApplyRequest response) {
      this.listener.activity.loadingDialog.dismiss();
      this.listener.activity.handleRechargeResult(response);
   }

   @Override
   public void onResponse(HttpRequest request) {
      onOtherChannelResult((RechargeApplyRequest) request);
   }
}
