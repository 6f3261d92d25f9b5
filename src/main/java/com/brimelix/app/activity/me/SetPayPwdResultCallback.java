/*
 * Sends the pay-password reset response to SetPayPwdActivity.onChangePwdResult, which also handles
 * the withdrawal-password response.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ResetPayPasswordRequest;

final class SetPayPwdResultCallback extends ResponseHandler<ResetPayPasswordRequest> {

    final SetPayPwdActivity activity;

    SetPayPwdResultCallback(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResetPayPasswordRequest response) {
        this.activity.onChangePwdResult(response);
    }
}
