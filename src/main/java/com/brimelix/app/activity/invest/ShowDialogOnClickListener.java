/*
 * Calls hide on FundsRollInActivity's normalDialog when clicked, the same as
 * FundsFlowDialogClickListener does for that screen.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

class ShowDialogOnClickListener implements View.OnClickListener {

    final FundsRollInActivity activity;
    ShowDialogOnClickListener(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.normalDialog.hide();
    }

}
