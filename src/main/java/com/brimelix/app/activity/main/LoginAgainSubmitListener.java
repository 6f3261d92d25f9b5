/*
 * Starts password recovery from the login-again screen. It sends a recovery code request for the
 * stored phone number while showing a delayed loading indicator. The response goes to
 * LoginAgainSmsCallback, which reads the activity through this listener.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.request.SendRetrievePasswordCodeRequest;

import java.util.HashMap;

class LoginAgainSubmitListener implements View.OnClickListener {

    final LoginAgainActivity activity;

    LoginAgainSubmitListener(final LoginAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> lastParameters = new HashMap<String, String>();
        // "" + phoneNumber turns a null number into the text "null" instead of failing.
        lastParameters.put("id", "" + activity.phoneNumber);
        activity.loadingDialog.showDelayed();
        // The activity's loginCallback and a new LoginAgainSmsCallback are both given to the
        // request.
        SendRetrievePasswordCodeRequest sendRetrievePasswordCodeRequest = new SendRetrievePasswordCodeRequest(
                activity.loginCallback,
                new LoginAgainSmsCallback(this));
        sendRetrievePasswordCodeRequest.sendRequest(lastParameters);
        // The verify-code dialog is hidden after the request is sent.
        activity.verifyCodeDialog.hide();
    }
}
