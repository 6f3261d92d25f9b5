/*
 * Forwards the response of the withdrawal-password check to the pay-password update activity
 * through the message handler's activity reference, where handlePayPwdResult processes it.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;

final class SecurityUpdateResultCallback extends ResponseHandler<CheckWithdrawalPasswordRequest> {

    final SecurityUpdateMessageHandler handler;

    SecurityUpdateResultCallback(SecurityUpdateMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(CheckWithdrawalPasswordRequest response) {
        handler.activity.handlePayPwdResult(response);
    }
}
