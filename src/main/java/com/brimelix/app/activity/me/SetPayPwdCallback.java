/*
 * Sends the withdrawal-password response to SetPayPwdActivity.onChangePwdResult, the same method
 * that also handles the reset response.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SetWithdrawalPasswordRequest;

final class SetPayPwdCallback extends ResponseHandler<SetWithdrawalPasswordRequest> {

    final SetPayPwdActivity activity;

    SetPayPwdCallback(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(SetWithdrawalPasswordRequest response) {
        this.activity.onChangePwdResult(response);
    }
}
