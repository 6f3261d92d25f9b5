/*
 * Finishes the transfer started by ChongzhiTransferListener: it dismisses that listener's loading
 * dialog and hands the RechargeApplyRequest reply to handleRechargeResult, as
 * ChongzhiBalanceCallback does.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RechargeApplyRequest;

class ChongzhiTransferCallback extends ResponseHandler {
   final ChongzhiTransferListener listener;

   ChongzhiTransferCallback(ChongzhiTransferListener listener) {
      this.listener = listener;
   }

   public void onTransferResult(RechargeApplyRequest response) {
      this.listener.activity.loadingDialog.dismiss();
      this.listener.activity.handleRechargeResult(response);
   }

   @Override
   public void onResponse(HttpRequest request) {
      onTransferResult((RechargeApplyRequest) request);
   }
}
