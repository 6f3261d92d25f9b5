/*
 * Click handler for the re-enter button that showPayPwdVerifyError installs: it hides the prompt
 * dialog, then, when a pay dialog was given, calls its resetAndShow for another try.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

class DismissCallbackListener implements View.OnClickListener {

    final PromptDialog owner;

    final PayPwdDialog callback;

    DismissCallbackListener(PromptDialog promptDialog, final PayPwdDialog callback) {
        owner = promptDialog;
        this.callback = callback;
    }

    @Override
    public void onClick(final View v) {
        owner.dialog.hide();
        if (callback != null) {
            callback.resetAndShow();
        }
    }


}
