package com.brimelix.app.activity.invest;

import android.view.View;

/**
 * Only dismisses the confirm dialog.
 */
class ShowDialogClickListener implements View.OnClickListener {

    final FundsFlowActivity activity;
    ShowDialogClickListener(FundsFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }

}
