/*
 * Handles the reply to the registration SMS send. On success it opens CheckSmsCodeActivity with
 * the phone and isRegister set to true, then finishes RegisterActivity so it is no longer on the
 * back stack. On failure it shows errorInfo, and a null reply only hides loading.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRegisterCodeRequest;

class RegisterSubmitCallback extends ResponseHandler {
    /**
     * The activity is reached as listener.callback.activity, following the chain of objects that
     * sent the request.
     */
    final RegisterSendCodeConfirmListener listener;

    RegisterSubmitCallback(final RegisterSendCodeConfirmListener listener) {
        this.listener = listener;
    }

    public void onSubmitResponse(final SendRegisterCodeRequest response) {
        this.listener.callback.activity.loadingDialog.hide();
        if (response != null) {
            if (response.success) {
                Intent intent = new Intent(this.listener.callback.activity, CheckSmsCodeActivity.class);
                intent.putExtra("phone", this.listener.callback.activity.phone);
                intent.putExtra("isRegister", true);
                this.listener.callback.activity.startActivity(intent);
                this.listener.callback.activity.finish();
            } else {
                this.listener.callback.activity.normalDialog.showError(response.errorInfo);
                this.listener.callback.activity.normalDialog.reset();
            }
        }
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires the request to be a SendRegisterCodeRequest.
        this.onSubmitResponse((SendRegisterCodeRequest) request);
    }
}
