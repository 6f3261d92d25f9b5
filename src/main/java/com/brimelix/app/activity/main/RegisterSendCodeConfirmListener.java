/*
 * Confirm action of the send-code prompt: it hides the prompt, shows loading and sends a
 * SendRegisterCodeRequest for activity.phone whose reply goes to RegisterSubmitCallback.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.request.SendRegisterCodeRequest;

import java.util.HashMap;

class RegisterSendCodeConfirmListener implements View.OnClickListener {
    final RegisterSendCodeCallback callback;

    RegisterSendCodeConfirmListener(final RegisterSendCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.callback.activity.loader.hide();
        this.callback.activity.loadingDialog.showDelayed();
        HashMap<String, String> requestParams = new HashMap<String, String>();
        // Concatenating with the empty string turns phone into the String the "id" parameter
        // needs.
        requestParams.put("id", "" + this.callback.activity.phone);
        // RegisterSubmitCallback is given this listener so it can reach the activity through
        // callback.activity.
        SendRegisterCodeRequest codeRequest = new SendRegisterCodeRequest(this.callback.activity.callback, new RegisterSubmitCallback(this));
        codeRequest.sendRequest(requestParams);
    }
}
