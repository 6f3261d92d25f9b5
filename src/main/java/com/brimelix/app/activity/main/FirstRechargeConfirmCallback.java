/*
 * Response handler for the confirm request sent by FirstRechargeClickListener. It hides the
 * loading dialog shown before sending, then passes the ConfirmRechargeApplyRequest to the
 * activity's handlePayResult.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ConfirmRechargeApplyRequest;

class FirstRechargeConfirmCallback extends ResponseHandler {
    final FirstRechargeClickListener owner;

    FirstRechargeConfirmCallback(FirstRechargeClickListener firstRechargeClickListener) {
        this.owner = firstRechargeClickListener;
    }

    public void onValidateResult(ConfirmRechargeApplyRequest request) {
        this.owner.activity.loadingDialog.hide();
        this.owner.activity.handlePayResult(request);
    }

    @Override
    public void onResponse(HttpRequest httpRequest) {
        // The cast relies on this handler being attached only to a ConfirmRechargeApplyRequest.
        onValidateResult((ConfirmRechargeApplyRequest) httpRequest);
    }
}
