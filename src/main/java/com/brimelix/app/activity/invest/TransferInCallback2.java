/*
 * Sends the TransferInRequest response of a confirmed over-limit roll-in to
 * FundsRollInActivity.handleRollInResponse. It reaches the activity by going from the confirm
 * listener through its parent listener.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.TransferInRequest;

class TransferInCallback2 extends ResponseHandler<TransferInRequest> {

    final TransferInConfirmClickListener parent;
    TransferInCallback2(TransferInConfirmClickListener l) {
        this.parent = l;
    }

    @Override
    public void onResponse(TransferInRequest request) {
        parent.parent.activity.handleRollInResponse(request);
    }
}
