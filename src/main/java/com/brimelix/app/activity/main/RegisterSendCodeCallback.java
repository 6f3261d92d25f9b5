/*
 * Handles the phone-number check that comes before sending a registration SMS code. A successful
 * check opens a prompt showing activity.phone, and its confirm button,
 * RegisterSendCodeConfirmListener, sends the code. A failed check shows the server's errorInfo,
 * and a null reply only hides the loading dialog.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckPhoneNumberRequest;
import com.brimelix.app.view.dialog.PromptDialog;

class RegisterSendCodeCallback extends ResponseHandler {
    final RegisterActivity activity;

    RegisterSendCodeCallback(final RegisterActivity activity) {
        this.activity = activity;
    }

    public void onSendCodeResponse(final CheckPhoneNumberRequest response) {
        this.activity.loadingDialog.hide();
        if (response != null) {
            this.activity.loadingDialog.hide();
            if (response.success) {
                // The prompt is stored in activity.loader so RegisterSendCodeConfirmListener can
                // hide it once confirmed.
                this.activity.loader = new PromptDialog(this.activity, "我们将发送验证码短信到这个号码:\n" + this.activity.phone, true, true, false);
                this.activity.loader.setConfirmText("确定");
                this.activity.loader.setButtonsListener(new RegisterSendCodeConfirmListener(this));
                this.activity.loader.reset();
            } else {
                this.activity.normalDialog.showError(response.errorInfo);
                this.activity.normalDialog.reset();
            }
        }
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires the request to be a CheckPhoneNumberRequest.
        this.onSendCodeResponse((CheckPhoneNumberRequest) request);
    }
}
