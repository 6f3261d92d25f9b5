/*
 * Hands the TransferInRequest response of TransferInClickListener2's direct roll-in to
 * FundsRollInActivity.handleRollInResponse, the same handler the confirmed over-limit path uses.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.TransferInRequest;

class TransferInRequestCallback extends ResponseHandler<TransferInRequest> {

    final TransferInClickListener2 parent;
    TransferInRequestCallback(TransferInClickListener2 l) {
        this.parent = l;
    }

    @Override
    public void onResponse(TransferInRequest request) {
        parent.activity.handleRollInResponse(request);
    }

}
