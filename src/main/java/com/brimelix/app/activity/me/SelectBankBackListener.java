/*
 * Click handler on the bank picker that performs the same action as the system back key.
 */
package com.brimelix.app.activity.me;

import android.view.View;

final class SelectBankBackListener implements View.OnClickListener {

    final SelectBankActivity activity;

    SelectBankBackListener (SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
