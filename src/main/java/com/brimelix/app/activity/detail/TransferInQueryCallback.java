/*
 * Response handler created by TransferInClickListener that delivers a completed TransferInRequest
 * to the home fragment's onPurseTransfer through the listener's owner.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.TransferInRequest;

class TransferInQueryCallback extends ResponseHandler {
    final TransferInClickListener parent;

    TransferInQueryCallback(TransferInClickListener listener) {
        this.parent = listener;
    }

    public void onQueryResult(TransferInRequest event) {
        this.parent.owner.onPurseTransfer(event);
    }

    @Override
    public void onResponse(HttpRequest event) {
        // The cast throws ClassCastException if this handler is attached to any other request
        // type.
        onQueryResult((TransferInRequest) event);
    }
}
