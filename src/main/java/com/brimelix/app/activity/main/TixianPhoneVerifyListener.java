/*
 * Submits the withdrawal verification code: it shows loading, sends activity.inputCode with the
 * user token, and hides normalDialog, with the reply going to TixianPhoneVerifyCallback.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.request.CheckWithdrawalCodeRequest;
import com.brimelix.app.application.BrimelixApplication;

import java.util.HashMap;

class TixianPhoneVerifyListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianPhoneVerifyListener(final TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingDialog.showDelayed();
        HashMap<String, String> params = new HashMap<String, String>();
        // The phoneNumber parameter is filled from getUserToken, not from any phone field.
        params.put("phoneNumber", BrimelixApplication.getUserToken() + "");
        params.put("code", this.activity.inputCode);
        CheckWithdrawalCodeRequest codeRequest = new CheckWithdrawalCodeRequest(this.activity.requestCallback, new TixianPhoneVerifyCallback(this));
        codeRequest.sendRequest(params);
        // normalDialog is hidden only after the request has been sent, while loading is already
        // showing.
        this.activity.normalDialog.hide();
    }
}
