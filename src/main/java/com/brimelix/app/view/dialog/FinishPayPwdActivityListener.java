/*
 * Cancel handler for a locked pay password in showPayPwdVerifyError. While the dialog still has
 * its activity (dismiss clears it), it hides the dialog, and it finishes that activity only if it
 * is a SetPayPwdActivity.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

import com.brimelix.app.activity.me.SetPayPwdActivity;

class FinishPayPwdActivityListener implements View.OnClickListener {

    final PromptDialog owner;

    FinishPayPwdActivityListener(PromptDialog promptDialog) {
        owner = promptDialog;
    }

    @Override
    public void onClick(final View v) {
        if (owner.activity != null) {
            owner.dialog.hide();
            if (owner.activity instanceof SetPayPwdActivity) {
                owner.activity.finish();
            }
        }
    }


}
