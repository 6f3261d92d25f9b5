/*
 * On click, requests a password-retrieval code for the activity's phoneNumber, shows the loading
 * dialog and hides verifyDialog. ForgetPwdResultCallback handles the reply.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.request.SendRetrievePasswordCodeRequest;

import java.util.HashMap;
import java.util.Map;

class ForgetPwdClickListener implements View.OnClickListener {
    final ForgetPwdByLoginActivity activity;

    ForgetPwdClickListener(ForgetPwdByLoginActivity forgetPwdByLoginActivity) {
        this.activity = forgetPwdByLoginActivity;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> params = new HashMap();
        // Concatenating with an empty string turns any phoneNumber value into its string form for
        // the id parameter.
        params.put("id", "" + this.activity.phoneNumber);
        new SendRetrievePasswordCodeRequest(this.activity.netCallback, new ForgetPwdResultCallback(this)).sendRequest(params);
        this.activity.loadingDialog.showDelayed();
        this.activity.verifyDialog.hide();
    }
}
