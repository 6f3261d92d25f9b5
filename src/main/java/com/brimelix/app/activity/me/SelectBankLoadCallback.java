/*
 * Passes the bank list response from a retry load to the bank picker activity's onBankResult,
 * reaching the activity through the listener that sent the request.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardListRequest;

final class SelectBankLoadCallback extends ResponseHandler<BankCardListRequest> {

    final SelectBankLoadListener listener;

    SelectBankLoadCallback(SelectBankLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(BankCardListRequest response) {
        listener.activity.onBankResult(response);
    }
}
