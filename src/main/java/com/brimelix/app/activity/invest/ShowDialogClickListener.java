/*
 * Hides FundsRollOutActivity's normalDialog on click. It is the roll-out screen's version of the
 * roll-in dialog listeners.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

    final FundsRollOutActivity activity;
    ShowDialogClickListener(FundsRollOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.normalDialog.hide();
    }

}
