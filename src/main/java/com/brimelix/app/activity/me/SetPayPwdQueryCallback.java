/*
 * Sends the response of the pay-password set request to SetPayPwdActivity.onSetPwdResult, which
 * handles the first-time setting of the password.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SetPayPasswordRequest;

final class SetPayPwdQueryCallback extends ResponseHandler<SetPayPasswordRequest> {

    final SetPayPwdActivity activity;

    SetPayPwdQueryCallback(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(SetPayPasswordRequest response) {
        this.activity.onSetPwdResult(response);
    }
}
