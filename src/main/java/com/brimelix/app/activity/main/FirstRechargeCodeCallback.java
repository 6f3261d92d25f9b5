/*
 * Response handler for the code request sent by FirstRechargeClickListener. It hides the loading
 * dialog shown before sending, then passes the CheckRechargeApplyRequest to the activity's
 * handleGetCodeResult.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckRechargeApplyRequest;

class FirstRechargeCodeCallback extends ResponseHandler {
    final FirstRechargeClickListener owner;

    FirstRechargeCodeCallback(FirstRechargeClickListener firstRechargeClickListener) {
        this.owner = firstRechargeClickListener;
    }

    public void onSendCodeResult(CheckRechargeApplyRequest request) {
        this.owner.activity.loadingDialog.hide();
        this.owner.activity.handleGetCodeResult(request);
    }

    @Override
    public void onResponse(HttpRequest httpRequest) {
        // The cast relies on this handler being attached only to a CheckRechargeApplyRequest.
        onSendCodeResult((CheckRechargeApplyRequest) httpRequest);
    }
}
