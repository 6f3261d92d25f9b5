/*
 * Sends the bank list response straight to the bank picker activity's onBankResult, which handles
 * the loaded bank card list.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardListRequest;

final class SelectBankResultCallback extends ResponseHandler<BankCardListRequest> {

    final SelectBankActivity activity;

    SelectBankResultCallback(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BankCardListRequest response) {
        activity.onBankResult(response);
    }
}
