/*
 * Handles the answer to the request that sends a password recovery code. On success it clears the
 * typed password and opens the code check screen. On failure it shows the server's error text in
 * the shared dialog.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRetrievePasswordCodeRequest;

class LoginAgainSmsCallback extends ResponseHandler {

    final LoginAgainSubmitListener submitListener;

    LoginAgainSmsCallback(final LoginAgainSubmitListener listener) {
        this.submitListener = listener;
    }

    public void handleSmsSendResult(SendRetrievePasswordCodeRequest codeRequest) {
        // The loading dialog is hidden first, so it also closes when the request is null and
        // nothing else happens.
        submitListener.activity.loadingDialog.hide();
        if (codeRequest != null) {
            if (codeRequest.success) {
                // Clearing the password field keeps the old password from staying on screen after
                // leaving for the recovery flow.
                submitListener.activity.passwordEdit.setText("");
                Intent intent = new Intent(submitListener.activity, CheckSmsCodeActivity.class);
                intent.putExtra("phone", submitListener.activity.phoneNumber);
                // These flags tell CheckSmsCodeActivity the code is for password recovery and that
                // the flow started on the login-again screen.
                intent.putExtra("retrievePwd", true);
                intent.putExtra("fromLoginAgainActivity", true);
                submitListener.activity.startActivity(intent);
            } else {
                submitListener.activity.normalDialog.showError(codeRequest.errorInfo);
                // reset() follows showError, the same order used wherever the shared dialog is set
                // up.
                submitListener.activity.normalDialog.reset();
            }
        }
    }

    @Override
    public void onResponse(HttpRequest request) {
        this.handleSmsSendResult((SendRetrievePasswordCodeRequest) request);
    }
}
