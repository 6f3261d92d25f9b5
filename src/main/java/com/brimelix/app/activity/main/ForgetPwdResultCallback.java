/*
 * Handles the password-retrieval code reply. It always hides the loading dialog. On success it
 * opens CheckSmsCodeActivity with the phone number and a retrievePwd flag, then finishes this
 * screen; on failure it shows the server's errorInfo in normalDialog.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRetrievePasswordCodeRequest;

class ForgetPwdResultCallback extends ResponseHandler {
    final ForgetPwdClickListener owner;

    ForgetPwdResultCallback(ForgetPwdClickListener forgetPwdClickListener) {
        this.owner = forgetPwdClickListener;
    }

    public void onRetrieveResult(SendRetrievePasswordCodeRequest response) {
        this.owner.activity.loadingDialog.hide();
        // A null response only hides the loading dialog.
        if (response != null) {
            if (response.success) {
                Intent intent = new Intent(this.owner.activity, CheckSmsCodeActivity.class);
                intent.putExtra("phone", this.owner.activity.phoneNumber);
                intent.putExtra("retrievePwd", true);
                this.owner.activity.startActivity(intent);
                // Finishing takes this screen off the back stack, so pressing back in the code
                // screen does not return here.
                this.owner.activity.finish();
                return;
            }
            this.owner.activity.normalDialog.showError(response.errorInfo);
            this.owner.activity.normalDialog.reset();
        }
    }

    @Override
    public void onResponse(HttpRequest httpRequest) {
        onRetrieveResult((SendRetrievePasswordCodeRequest) httpRequest);
    }
}
