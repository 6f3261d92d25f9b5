/*
 * Retry handler for the bank picker. It shows the loading dialog and sends the bank card list
 * request again.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.request.BankCardListRequest;

final class SelectBankLoadListener implements View.OnClickListener {

    final SelectBankActivity activity;

    SelectBankLoadListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.showDelayed();
        // The request is sent with null parameters, and its result goes through
        // SelectBankLoadCallback.
        new BankCardListRequest(activity.listener, new SelectBankLoadCallback(this)).sendRequest(null);
    }
}
