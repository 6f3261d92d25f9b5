package com.brimelix.app.activity.invest;

import android.view.View;

class FundsFlowDialogClickListener implements View.OnClickListener {

    final FundsFlowActivity activity;
    FundsFlowDialogClickListener(FundsFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }

}
