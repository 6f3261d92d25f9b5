/*
 * Closes InvestResultActivity on click by finishing it, without opening another screen or sending
 * broadcasts.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

class FinishResultClickListener implements View.OnClickListener {
    final InvestResultActivity activity;
    FinishResultClickListener(InvestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
