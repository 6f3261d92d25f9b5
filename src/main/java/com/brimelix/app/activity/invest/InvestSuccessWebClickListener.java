/*
 * Dismisses the normal dialog, shows a toast, then opens HtmlWebActivity with resultProjectId as
 * the title, resultExtra as the url and the fromFundsInput flag set. It does not finish the
 * activity, so leaving the web page comes back here.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.HtmlWebActivity;

class InvestSuccessWebClickListener implements View.OnClickListener {
    final FundsInputActivity activity;

    InvestSuccessWebClickListener(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.normalDialog.dismiss();
        activity.showToast("investSucced_gotoActivity");
        Intent i = new Intent(activity.currentActivity, HtmlWebActivity.class);
        i.putExtra("title", activity.resultProjectId);
        i.putExtra("url", activity.resultExtra);
        i.putExtra("fromFundsInput", true);
        activity.startActivity(i);
    }
}
