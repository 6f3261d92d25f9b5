/*
 * Click handler for the retrieve-password button that showPayPwdCheckError installs. Once dismiss
 * has cleared the activity it does nothing; otherwise it starts AuthenticationActivity, hides the
 * dialog, and finishes the activity if it is a SetPayPwdActivity.
 */
package com.brimelix.app.view.dialog;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.AuthenticationActivity;
import com.brimelix.app.activity.me.SetPayPwdActivity;

class StartAuthFinishListener2 implements View.OnClickListener {

    final PromptDialog owner;

    StartAuthFinishListener2(PromptDialog promptDialog) {
        owner = promptDialog;
    }

    @Override
    public void onClick(final View v) {
        if (owner.activity != null) {
            owner.activity.startActivity(new Intent(owner.activity, AuthenticationActivity.class));
            owner.dialog.hide();
            if (owner.activity instanceof SetPayPwdActivity) {
                owner.activity.finish();
            }
        }
    }


}
