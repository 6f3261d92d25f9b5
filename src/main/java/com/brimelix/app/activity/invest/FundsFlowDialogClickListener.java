/*
 * Calls hide on FundsRollInActivity's normalDialog when clicked; nothing else on the screen
 * changes.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

class FundsFlowDialogClickListener implements View.OnClickListener {

    final FundsRollInActivity activity;
    FundsFlowDialogClickListener(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.normalDialog.hide();
    }

}
