/*
 * Handles the reply to a transfer-in sent after the over-limit confirmation. It hides the loading
 * dialog and passes the request to handleRollInResponse, reaching the activity through the confirm
 * listener and its TransferInClickListener.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.TransferInRequest;

class TransferInCallback extends ResponseHandler {
    final TransferInOverLimitConfirmListener confirmListener;

    TransferInCallback(TransferInOverLimitConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void onTransferInSucceeded(TransferInRequest request) {
        confirmListener.listener.activity.loadingDialog.hide();
        confirmListener.listener.activity.handleRollInResponse(request);
    }

    @Override
    public void onResponse(HttpRequest req) {
        onTransferInSucceeded((TransferInRequest) req);
    }
}
