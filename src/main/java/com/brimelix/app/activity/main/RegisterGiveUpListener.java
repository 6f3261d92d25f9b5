/*
 * Handles leaving registration: when guideInvestOk is set the user must confirm in a prompt,
 * otherwise the activity finishes at once.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.view.dialog.PromptDialog;

class RegisterGiveUpListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterGiveUpListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.guideInvestOk) {
            // The new dialog replaces whatever activity.loader held; its text warns that the
            // trial-fund investment will not take effect.
            this.activity.loader = new PromptDialog(this.activity.currentActivity, "现在放弃注册，体验金投资无法生效，是否放弃？", true, true, false);
            this.activity.loader.setCancelText("否");
            this.activity.loader.setConfirmText("是");
            this.activity.loader.setButtonsListener(new RegisterGiveUpConfirmListener(this));
            // reset comes after the labels and the listener are set, the same order used for the
            // other prompts in this package.
            this.activity.loader.reset();
        } else {
            this.activity.finish();
        }
    }
}
