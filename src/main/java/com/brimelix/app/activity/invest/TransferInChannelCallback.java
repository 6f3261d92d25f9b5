/*
 * Passes a TransferOutRequest response to FundsRollInActivity.handleRollOutResult. It reaches the
 * activity through the TransferInClickListener2 that sent the roll-out request.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.TransferOutRequest;

class TransferInChannelCallback extends ResponseHandler<TransferOutRequest> {

    final TransferInClickListener2 parent;
    TransferInChannelCallback(TransferInClickListener2 l) {
        this.parent = l;
    }

    @Override
    public void onResponse(TransferOutRequest request) {
        parent.activity.handleRollOutResult(request);
    }
}
